/*
 * Subclasses the HttpClient request base so that each overridden public method can be replaced at
 * run time by a Clojure function. Every method looks up its own name as a string key in the
 * volatile function map. When an entry exists, it invokes that function with this instance first,
 * then the method's arguments, and casts the result back to the declared type. Otherwise it calls
 * the inherited implementation. The map is set by __initClojureFnMappings and extended by
 * __updateClojureFnMappings. Until it is set, RT.get on the null map finds nothing, so all
 * behaviour is inherited except getMethod, which throws.
 */
package clj_http.core.proxy$org.apache.http.client.methods;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.ProtocolVersion;
import org.apache.http.RequestLine;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.concurrent.Cancellable;
import org.apache.http.conn.ClientConnectionRequest;
import org.apache.http.conn.ConnectionReleaseTrigger;
import org.apache.http.params.HttpParams;

public class HttpRequestBase$ff19274a
  extends HttpRequestBase
  implements IProxy
{
  /**
   * Function table keyed by method name. It is volatile, so a table installed by one thread is
   * seen by calls on other threads, and each method reads it once per call.
   */
  private volatile IPersistentMap __clojureFnMap;
  
  /**
   * Replaces the whole table. This must run before __updateClojureFnMappings, which calls cons on
   * the current value and so needs a non-null map.
   */
  public void __initClojureFnMappings(IPersistentMap map)
  {
    this.__clojureFnMap = map;
  }
  
  public void __updateClojureFnMappings(IPersistentMap map)
  {
    // cons given a map merges its entries into the current table. A key in the argument replaces
    // the earlier function for that method, and keys it lacks keep their old functions.
    this.__clojureFnMap = (IPersistentMap)this.__clojureFnMap.cons(map);
  }
  
  public IPersistentMap __getClojureFnMappings()
  {
    // Returns the live table, which is null if __initClojureFnMappings has not run yet.
    return this.__clojureFnMap;
  }
  
  public HeaderIterator headerIterator(String name)
  {
    // Both headerIterator overloads share the key "headerIterator". A supplied function must
    // therefore accept either one argument (the instance) or two (the instance and the header
    // name), or the overload it lacks fails with an arity error.
    Object fn = RT.get(this.__clojureFnMap, "headerIterator");
    return fn != null ? (HeaderIterator)((IFn)fn).invoke(this, name) : super.headerIterator(name);
  }
  
  public void reset()
  {
    Object fn = RT.get(this.__clojureFnMap, "reset");
    // The function's return value is ignored. When an entry exists it fully replaces the inherited
    // reset, which is then not called at all.
    if (fn != null) {
      ((IFn)fn).invoke(this);
    } else {
      super.reset();
    }
  }
  
  public HeaderIterator headerIterator()
  {
    Object fn = RT.get(this.__clojureFnMap, "headerIterator");
    return fn != null ? (HeaderIterator)((IFn)fn).invoke(this) : super.headerIterator();
  }
  
  public Object clone() throws CloneNotSupportedException
  {
    Object fn = RT.get(this.__clojureFnMap, "clone");
    // The function's result is returned as a plain Object without a cast. The inherited clone is
    // skipped entirely when an entry exists.
    return fn != null ? ((IFn)fn).invoke(this) : super.clone();
  }
  
  public Header[] getAllHeaders()
  {
    Object fn = RT.get(this.__clojureFnMap, "getAllHeaders");
    return fn != null ? (Header[])((IFn)fn).invoke(this) : super.getAllHeaders();
  }
  
  public HttpParams getParams()
  {
    Object fn = RT.get(this.__clojureFnMap, "getParams");
    return fn != null ? (HttpParams)((IFn)fn).invoke(this) : super.getParams();
  }
  
  public String toString()
  {
    Object fn = RT.get(this.__clojureFnMap, "toString");
    return fn != null ? (String)((IFn)fn).invoke(this) : super.toString();
  }
  
  public void abort()
  {
    Object fn = RT.get(this.__clojureFnMap, "abort");
    if (fn != null) {
      ((IFn)fn).invoke(this);
    } else {
      super.abort();
    }
  }
  
  public void setHeader(Header header)
  {
    // Shares the "setHeader" key with setHeader(String, String). The one function is called with
    // two arguments here and with three there, so it must support both.
    Object fn = RT.get(this.__clojureFnMap, "setHeader");
    if (fn != null) {
      ((IFn)fn).invoke(this, header);
    } else {
      super.setHeader(header);
    }
  }
  
  public boolean containsHeader(String name)
  {
    Object fn = RT.get(this.__clojureFnMap, "containsHeader");
    // The result is cast to Boolean, so the function must return a Boolean. Any other value,
    // including nil, makes this call throw instead of answering false.
    return fn != null ? ((Boolean)((IFn)fn).invoke(this, name)).booleanValue() : super.containsHeader(name);
  }
  
  public void addHeader(String name, String value)
  {
    // Shares the "addHeader" key with addHeader(Header). The function receives three arguments
    // here and two there.
    Object fn = RT.get(this.__clojureFnMap, "addHeader");
    if (fn != null) {
      ((IFn)fn).invoke(this, name, value);
    } else {
      super.addHeader(name, value);
    }
  }
  
  public void completed()
  {
    Object fn = RT.get(this.__clojureFnMap, "completed");
    if (fn != null) {
      ((IFn)fn).invoke(this);
    } else {
      super.completed();
    }
  }
  
  public int hashCode()
  {
    Object fn = RT.get(this.__clojureFnMap, "hashCode");
    // Any Number result is accepted and narrowed with intValue, so only the low 32 bits survive.
    // For example, a Long 4294967297 yields 1.
    return fn != null ? ((Number)((IFn)fn).invoke(this)).intValue() : super.hashCode();
  }
  
  public RequestLine getRequestLine()
  {
    Object fn = RT.get(this.__clojureFnMap, "getRequestLine");
    return fn != null ? (RequestLine)((IFn)fn).invoke(this) : super.getRequestLine();
  }
  
  public Header getFirstHeader(String name)
  {
    Object fn = RT.get(this.__clojureFnMap, "getFirstHeader");
    return fn != null ? (Header)((IFn)fn).invoke(this, name) : super.getFirstHeader(name);
  }
  
  public void removeHeaders(String name)
  {
    Object fn = RT.get(this.__clojureFnMap, "removeHeaders");
    if (fn != null) {
      ((IFn)fn).invoke(this, name);
    } else {
      super.removeHeaders(name);
    }
  }
  
  public void setURI(URI uri)
  {
    Object fn = RT.get(this.__clojureFnMap, "setURI");
    if (fn != null) {
      ((IFn)fn).invoke(this, uri);
    } else {
      super.setURI(uri);
    }
  }
  
  public RequestConfig getConfig()
  {
    Object fn = RT.get(this.__clojureFnMap, "getConfig");
    return fn != null ? (RequestConfig)((IFn)fn).invoke(this) : super.getConfig();
  }
  
  public Header[] getHeaders(String name)
  {
    Object fn = RT.get(this.__clojureFnMap, "getHeaders");
    return fn != null ? (Header[])((IFn)fn).invoke(this, name) : super.getHeaders(name);
  }
  
  public void setHeader(String name, String value)
  {
    // Same "setHeader" entry as the single-Header overload, called here with the instance, the
    // name and the value.
    Object fn = RT.get(this.__clojureFnMap, "setHeader");
    if (fn != null) {
      ((IFn)fn).invoke(this, name, value);
    } else {
      super.setHeader(name, value);
    }
  }
  
  public void removeHeader(Header header)
  {
    Object fn = RT.get(this.__clojureFnMap, "removeHeader");
    if (fn != null) {
      ((IFn)fn).invoke(this, header);
    } else {
      super.removeHeader(header);
    }
  }
  
  public boolean isAborted()
  {
    Object fn = RT.get(this.__clojureFnMap, "isAborted");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this)).booleanValue() : super.isAborted();
  }
  
  public void setProtocolVersion(ProtocolVersion version)
  {
    Object fn = RT.get(this.__clojureFnMap, "setProtocolVersion");
    if (fn != null) {
      ((IFn)fn).invoke(this, version);
    } else {
      super.setProtocolVersion(version);
    }
  }
  
  public void setCancellable(Cancellable cancellable)
  {
    Object fn = RT.get(this.__clojureFnMap, "setCancellable");
    if (fn != null) {
      ((IFn)fn).invoke(this, cancellable);
    } else {
      super.setCancellable(cancellable);
    }
  }
  
  public URI getURI()
  {
    Object fn = RT.get(this.__clojureFnMap, "getURI");
    return fn != null ? (URI)((IFn)fn).invoke(this) : super.getURI();
  }
  
  public void setConfig(RequestConfig config)
  {
    Object fn = RT.get(this.__clojureFnMap, "setConfig");
    if (fn != null) {
      ((IFn)fn).invoke(this, config);
    } else {
      super.setConfig(config);
    }
  }
  
  public void setParams(HttpParams params)
  {
    Object fn = RT.get(this.__clojureFnMap, "setParams");
    if (fn != null) {
      ((IFn)fn).invoke(this, params);
    } else {
      super.setParams(params);
    }
  }
  
  public void releaseConnection()
  {
    Object fn = RT.get(this.__clojureFnMap, "releaseConnection");
    if (fn != null) {
      ((IFn)fn).invoke(this);
    } else {
      super.releaseConnection();
    }
  }
  
  public void setReleaseTrigger(ConnectionReleaseTrigger trigger)
  {
    Object fn = RT.get(this.__clojureFnMap, "setReleaseTrigger");
    if (fn != null) {
      ((IFn)fn).invoke(this, trigger);
    } else {
      super.setReleaseTrigger(trigger);
    }
  }
  
  public void setConnectionRequest(ClientConnectionRequest request)
  {
    Object fn = RT.get(this.__clojureFnMap, "setConnectionRequest");
    if (fn != null) {
      ((IFn)fn).invoke(this, request);
    } else {
      super.setConnectionRequest(request);
    }
  }
  
  public void started()
  {
    Object fn = RT.get(this.__clojureFnMap, "started");
    if (fn != null) {
      ((IFn)fn).invoke(this);
    } else {
      super.started();
    }
  }
  
  public ProtocolVersion getProtocolVersion()
  {
    Object fn = RT.get(this.__clojureFnMap, "getProtocolVersion");
    return fn != null ? (ProtocolVersion)((IFn)fn).invoke(this) : super.getProtocolVersion();
  }
  
  public void setHeaders(Header[] headers)
  {
    Object fn = RT.get(this.__clojureFnMap, "setHeaders");
    if (fn != null) {
      ((IFn)fn).invoke(this, headers);
    } else {
      super.setHeaders(headers);
    }
  }
  
  public void addHeader(Header header)
  {
    // Same "addHeader" entry as the name/value overload, called here with the instance and the
    // Header.
    Object fn = RT.get(this.__clojureFnMap, "addHeader");
    if (fn != null) {
      ((IFn)fn).invoke(this, header);
    } else {
      super.addHeader(header);
    }
  }
  
  public Header getLastHeader(String name)
  {
    Object fn = RT.get(this.__clojureFnMap, "getLastHeader");
    return fn != null ? (Header)((IFn)fn).invoke(this, name) : super.getLastHeader(name);
  }
  
  public boolean equals(Object other)
  {
    Object fn = RT.get(this.__clojureFnMap, "equals");
    // Receives this instance and the compared object. As with containsHeader, the result must be a
    // Boolean.
    return fn != null ? ((Boolean)((IFn)fn).invoke(this, other)).booleanValue() : super.equals(other);
  }
  
  public String getMethod()
  {
    Object fn = RT.get(this.__clojureFnMap, "getMethod");
    // No inherited implementation is called here. A request built without a "getMethod" entry
    // throws UnsupportedOperationException, so the map must supply a function that returns the
    // method name as a String.
    if (fn != null) {
      return (String)((IFn)fn).invoke(this);
    }
    throw new UnsupportedOperationException("getMethod");
  }
}
