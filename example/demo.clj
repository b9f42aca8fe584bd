;; Stands where the Clojure code that uses these classes would: builds each one as `proxy` does,
;; gives it its fns with init-proxy, and hands it to real Jetty or Apache HttpClient.
;; Run: mvn -q compile exec:java -Dexec.args="example/demo.clj COMMAND ARGS..."
(ns demo
  (:require [clojure.java.io :as io])
  (:import (clj_http.conn_mgr ReuseableAsyncConnectionManager)
           (clj_http.conn_mgr.proxy$org.apache.http.impl.nio.conn PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b)
           (clj_http.core.proxy$org.apache.http.client.methods HttpRequestBase$ff19274a)
           (clj_http.multipart.proxy$org.apache.http.entity.mime.content InputStreamBody$ff19274a)
           (ring.adapter.jetty.proxy$org.eclipse.jetty.server.handler AbstractHandler$ff19274a)
           (java.io ByteArrayOutputStream File)
           (java.net URI)
           (org.apache.http.client.methods HttpGet HttpPost)
           (org.apache.http.config ConnectionConfig RegistryBuilder)
           (org.apache.http.entity.mime MultipartEntityBuilder)
           (org.apache.http.impl.client HttpClients)
           (org.apache.http.impl.nio DefaultHttpClientIODispatch)
           (org.apache.http.impl.nio.client HttpAsyncClients)
           (org.apache.http.impl.nio.reactor DefaultConnectingIOReactor)
           (org.apache.http.nio.conn NoopIOSessionStrategy)
           (org.apache.http.nio.protocol HttpAsyncRequestExecutor)
           (org.apache.http.util EntityUtils)
           (org.eclipse.jetty.server Server)))

(defn serve [port]
  (let [handler (init-proxy (AbstractHandler$ff19274a.)
                  {"handle" (fn [this target base-request request response]
                              (let [body (ByteArrayOutputStream.)]
                                (io/copy (.getInputStream request) body)
                                (.setContentType response "text/plain")
                                (.println (.getWriter response)
                                          (str (.getMethod request) " " (.getRequestURI request) " "
                                               (.getContentType request) " " (.getHeader request "Content-Length") " "
                                               (.size body)))
                                (.setHandled base-request true)))})
        server (doto (Server. (Integer/parseInt port)) (.setHandler handler) (.start))]
    (.join server)))

(defn print-response [response]
  (println (str (.getStatusLine response)))
  (print (EntityUtils/toString (.getEntity response))))

(defn send-request [request]
  (with-open [client (HttpClients/createDefault)
              response (.execute client request)]
    (print-response response)
    (flush)))

(defn request [method url]
  (send-request (doto (init-proxy (HttpRequestBase$ff19274a.) {"getMethod" (fn [this] method)})
                  (.setURI (URI. url)))))

(defn upload [url & files]
  (let [builder (MultipartEntityBuilder/create)]
    (doseq [path files :let [file (File. path)]]
      (.addPart builder "file" (init-proxy (InputStreamBody$ff19274a. (io/input-stream file) (.getName file))
                                 {"getContentLength" (fn [this] (.length file))})))
    (let [entity (.build builder)]
      (println "content length:" (.getContentLength entity) "chunked:" (.isChunked entity))
      (send-request (doto (HttpPost. url) (.setEntity entity))))))

(defn async [& urls]
  (let [registry (.build (.register (RegistryBuilder/create) "http" NoopIOSessionStrategy/INSTANCE))
        manager (init-proxy (PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b.
                              (DefaultConnectingIOReactor.) registry)
                            {})
        reactor (Thread. #(.execute manager (DefaultHttpClientIODispatch. (HttpAsyncRequestExecutor.) ConnectionConfig/DEFAULT)))]
    (.start reactor)
    (println "reusable:" (instance? ReuseableAsyncConnectionManager manager))
    (doseq [url urls]
      (with-open [client (.build (doto (HttpAsyncClients/custom)
                                   (.setConnectionManager manager)
                                   (.setConnectionManagerShared true)))]
        (.start client)
        (print-response (.get (.execute client (HttpGet. url) nil)))
        (println "pool:" (str (.getTotalStats manager)))))
    (.shutdown manager)
    (.join reactor)))

(let [[command & args] *command-line-args*
      commands {"serve" serve "request" request "upload" upload "async" async}]
  (if-let [f (get commands command)]
    (apply f args)
    (do (println "usage: example/demo.clj serve PORT | request METHOD URL | upload URL FILE... | async URL...")
        (System/exit 1))))
