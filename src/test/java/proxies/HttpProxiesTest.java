/*
 * Tests proxy classes for a Jetty handler, an HttpClient request, a multipart stream part and a
 * pooling async connection manager by giving each instance a map from method name to AFn through
 * __initClojureFnMappings or __updateClojureFnMappings, then using it with a real server or
 * client. Before each test a Jetty server starts on a free loopback port with the handler proxy,
 * whose "handle" fn echoes the request method, its Content-Length header and the count of body
 * bytes it read. Tests send requests with Apache HttpClient and compare the returned "status body"
 * text. The server is stopped after each test.
 */
package proxies;

import static org.junit.Assert.*;

import clj_http.conn_mgr.ReuseableAsyncConnectionManager;
import clj_http.conn_mgr.proxy$org.apache.http.impl.nio.conn.PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b;
import clj_http.core.proxy$org.apache.http.client.methods.HttpRequestBase$ff19274a;
import clj_http.multipart.proxy$org.apache.http.entity.mime.content.InputStreamBody$ff19274a;
import clojure.lang.AFn;
import clojure.lang.PersistentHashMap;
import clojure.lang.RT;
import ring.adapter.jetty.proxy$org.eclipse.jetty.server.handler.AbstractHandler$ff19274a;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.ConnectionConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.nio.DefaultHttpClientIODispatch;
import org.apache.http.impl.nio.client.CloseableHttpAsyncClient;
import org.apache.http.impl.nio.client.HttpAsyncClients;
import org.apache.http.impl.nio.reactor.DefaultConnectingIOReactor;
import org.apache.http.nio.conn.NoopIOSessionStrategy;
import org.apache.http.nio.conn.SchemeIOSessionStrategy;
import org.apache.http.nio.protocol.HttpAsyncRequestExecutor;
import org.apache.http.util.EntityUtils;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Each class is built as Clojure's proxy builds it, then handed to real Jetty or Apache HttpClient.
public class HttpProxiesTest {

    // A handle fn answering "METHOD Content-Length bytes-read" followed by the given suffix.
    static AFn handleFn(final String suffix) {
        // Besides the proxy instance, invoke takes Jetty's handle arguments in order: target, base
        // Request, servlet request and servlet response.
        return new AFn() {
            public Object invoke(Object self, Object target, Object base, Object req, Object resp) {
                HttpServletRequest request = (HttpServletRequest) req;
                try {
                    InputStream in = request.getInputStream();
                    // Reads the body one byte at a time so n is the actual byte count, which can
                    // then be compared with the declared Content-Length.
                    int n = 0;
                    while (in.read() != -1) n++;
                    ((HttpServletResponse) resp).getWriter().print(
                        request.getMethod() + " " + request.getHeader("Content-Length") + " " + n + suffix);
                } catch (IOException e) {
                    // AFn's invoke declares no checked exceptions, so the IOException is wrapped.
                    throw new UncheckedIOException(e);
                }
                ((Request) base).setHandled(true);
                return null;
            }
        };
    }

    /**
     * The handler has no fn mappings until start installs them.
     */
    AbstractHandler$ff19274a handler = new AbstractHandler$ff19274a();
    /**
     * Port 0 lets the operating system choose a free port. The real port is only known after
     * start.
     */
    Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
    String url;

    @Before
    public void start() throws Exception {
        // The map key is the proxied method's name, so this fn answers every call to handle.
        handler.__initClojureFnMappings(RT.map("handle", handleFn("")));
        server.setHandler(handler);
        server.start();
        // Reads the port that was bound at start. Any path works because the handler ignores
        // target.
        url = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/x";
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Uses a fresh default client per call and closes it with the response. For a bodyless GET
     * this gives "200 GET null 0".
     */
    String send(org.apache.http.client.methods.HttpUriRequest request) throws IOException {
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(request)) {
            return response.getStatusLine().getStatusCode() + " " + EntityUtils.toString(response.getEntity());
        }
    }

    @Test
    public void handlerAnswersThroughItsHandleFn() throws Exception {
        // A GET has no body, so there is no Content-Length header ("null") and 0 bytes are read.
        assertEquals("200 GET null 0", send(new HttpGet(url)));
    }

    @Test
    public void handlerWithoutHandleFnAnswers500() throws Exception {
        // With no "handle" entry the proxy has no fn to call, and the response is a 500. Only the
        // prefix is checked because the error body is not fixed.
        handler.__initClojureFnMappings(PersistentHashMap.EMPTY);
        assertTrue(send(new HttpGet(url)).startsWith("500 "));
    }

    @Test
    public void updatedHandleFnAnswersFromTheNextRequestOn() throws Exception {
        assertEquals("200 GET null 0", send(new HttpGet(url)));
        // The first request used the original fn. The updated mapping only shows in responses from
        // here on.
        handler.__updateClojureFnMappings(RT.map("handle", handleFn(" updated")));
        assertEquals("200 GET null 0 updated", send(new HttpGet(url)));
    }

    @Test
    public void requestSendsTheMethodItsFnNames() throws Exception {
        // getMethod is abstract in HttpRequestBase, so the request's method exists only through
        // the mapped fn.
        HttpRequestBase$ff19274a request = new HttpRequestBase$ff19274a();
        request.__initClojureFnMappings(RT.map("getMethod", new AFn() {
            public Object invoke(Object self) { return "PROPFIND"; }
        }));
        request.setURI(URI.create(url));
        assertEquals("200 PROPFIND null 0", send(request));
    }

    @Test(expected = UnsupportedOperationException.class)
    public void requestWithoutGetMethodFnThrows() {
        HttpRequestBase$ff19274a request = new HttpRequestBase$ff19274a();
        request.__initClojureFnMappings(PersistentHashMap.EMPTY);
        // An empty map leaves getMethod with no fn and no inherited body, so the call throws.
        request.getMethod();
    }

    static HttpEntity multipart(InputStreamBody$ff19274a part) {
        // Builds a multipart entity with a single part named "file".
        return MultipartEntityBuilder.create().addPart("file", part).build();
    }

    @Test
    public void streamPartWithLengthFnGivesAFixedLengthEntity() throws Exception {
        final byte[] bytes = "hello multipart".getBytes("UTF-8");
        InputStreamBody$ff19274a part = new InputStreamBody$ff19274a(
            new ByteArrayInputStream(bytes), ContentType.TEXT_PLAIN, "a.txt");
        // Reports 15, the UTF-8 length of "hello multipart", so the builder can compute a fixed
        // total length.
        part.__initClojureFnMappings(RT.map("getContentLength", new AFn() {
            public Object invoke(Object self) { return (long) bytes.length; }
        }));
        HttpEntity entity = multipart(part);
        assertFalse(entity.isChunked());
        long length = entity.getContentLength();
        // The total also counts the boundaries and part headers, so it exceeds the 15 content
        // bytes.
        assertTrue(length > bytes.length);
        HttpPost post = new HttpPost(url);
        post.setEntity(entity);
        // The server sees the same value as the header and as the count of bytes it read, for
        // example "200 POST L L".
        assertEquals("200 POST " + length + " " + length, send(post));
    }

    @Test
    public void streamPartWithoutLengthFnIsChunked() {
        InputStreamBody$ff19274a part = new InputStreamBody$ff19274a(
            new ByteArrayInputStream(new byte[3]), "a.bin");
        // With no getContentLength fn, the call falls through to InputStreamBody's own method,
        // which reports -1 as checked next.
        part.__initClojureFnMappings(PersistentHashMap.EMPTY);
        assertEquals(-1, part.getContentLength());
        // A part of unknown length makes the whole entity length unknown, so it is sent chunked.
        assertTrue(multipart(part).isChunked());
    }

    @Test
    public void sharedAsyncManagerIsReusedAcrossClients() throws Exception {
        // Only the "http" scheme is registered, using the no-op session strategy.
        final PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b manager =
            new PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(
                new DefaultConnectingIOReactor(),
                RegistryBuilder.<SchemeIOSessionStrategy>create().register("http", NoopIOSessionStrategy.INSTANCE).build());
        // An empty map makes every method keep its PoolingNHttpClientConnectionManager behavior.
        manager.__initClojureFnMappings(PersistentHashMap.EMPTY);
        assertTrue(manager instanceof ReuseableAsyncConnectionManager);
        // execute blocks this thread and runs the IO reactor's event loop. Without it, the pooled
        // connections would never make progress.
        Thread reactor = new Thread(() -> {
            try {
                manager.execute(new DefaultHttpClientIODispatch<>(new HttpAsyncRequestExecutor(), ConnectionConfig.DEFAULT));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        reactor.start();
        try {
            for (int i = 0; i < 2; i++) {
                try (CloseableHttpAsyncClient client = HttpAsyncClients.custom()
                        .setConnectionManager(manager).setConnectionManagerShared(true).build()) {
                    client.start();
                    HttpResponse response = client.execute(new HttpGet(url), null).get();
                    assertEquals(200, response.getStatusLine().getStatusCode());
                }
            }
            // After two sequential requests, one idle connection is left in the pool. This
            // indicates the second client reused the first client's kept-alive connection.
            assertEquals(1, manager.getTotalStats().getAvailable());
        } finally {
            // Shutting down the manager stops the reactor so execute returns. The join waits at
            // most 5000 ms for the thread to finish.
            manager.shutdown();
            reactor.join(5000);
        }
    }
}
