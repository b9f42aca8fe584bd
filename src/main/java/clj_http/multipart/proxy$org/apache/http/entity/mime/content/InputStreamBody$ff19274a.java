/*
 * Subclasses the multipart InputStreamBody so that its content-describing and writing methods can
 * be overridden at run time by Clojure functions stored in a volatile map under each method's
 * name. Each override passes this instance, plus the argument for writeTo and equals, to the
 * function found and casts the result to the declared type. With no entry it defers to the
 * inherited body. The four constructors only forward to the matching superclass constructors, so
 * the map stays null until __initClojureFnMappings runs, and every call before then uses inherited
 * behaviour.
 */
package clj_http.multipart.proxy$org.apache.http.entity.mime.content;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.InputStreamBody;

public class InputStreamBody$ff19274a
  extends InputStreamBody
  implements IProxy
{
  /**
   * Read once per call by each override. The volatile field makes a newly installed table visible
   * to other threads.
   */
  private volatile IPersistentMap __clojureFnMap;
  
  public InputStreamBody$ff19274a(InputStream stream, ContentType contentType)
  {
    super(stream, contentType);
  }
  
  public InputStreamBody$ff19274a(InputStream stream, ContentType contentType, String filename)
  {
    super(stream, contentType, filename);
  }
  
  public InputStreamBody$ff19274a(InputStream stream, String filename)
  {
    super(stream, filename);
  }
  
  public InputStreamBody$ff19274a(InputStream stream, String mimeType, String filename)
  {
    super(stream, mimeType, filename);
  }
  
  public void __initClojureFnMappings(IPersistentMap map)
  {
    this.__clojureFnMap = map;
  }
  
  public void __updateClojureFnMappings(IPersistentMap map)
  {
    // Merges the given map's entries over the current table. __initClojureFnMappings must have run
    // first, because cons is called on the existing map.
    this.__clojureFnMap = (IPersistentMap)this.__clojureFnMap.cons(map);
  }
  
  public IPersistentMap __getClojureFnMappings()
  {
    return this.__clojureFnMap;
  }
  
  public String getMediaType()
  {
    Object fn = RT.get(this.__clojureFnMap, "getMediaType");
    return fn != null ? (String)((IFn)fn).invoke(this) : super.getMediaType();
  }
  
  public void writeTo(OutputStream out) throws IOException
  {
    Object fn = RT.get(this.__clojureFnMap, "writeTo");
    // A writeTo function receives the output stream and takes over the whole write. The inherited
    // writeTo is not called when an entry exists.
    if (fn != null) {
      ((IFn)fn).invoke(this, out);
    } else {
      super.writeTo(out);
    }
  }
  
  public Object clone() throws CloneNotSupportedException
  {
    Object fn = RT.get(this.__clojureFnMap, "clone");
    return fn != null ? ((IFn)fn).invoke(this) : super.clone();
  }
  
  public String toString()
  {
    Object fn = RT.get(this.__clojureFnMap, "toString");
    return fn != null ? (String)((IFn)fn).invoke(this) : super.toString();
  }
  
  public String getFilename()
  {
    Object fn = RT.get(this.__clojureFnMap, "getFilename");
    return fn != null ? (String)((IFn)fn).invoke(this) : super.getFilename();
  }
  
  public ContentType getContentType()
  {
    Object fn = RT.get(this.__clojureFnMap, "getContentType");
    return fn != null ? (ContentType)((IFn)fn).invoke(this) : super.getContentType();
  }
  
  public String getSubType()
  {
    Object fn = RT.get(this.__clojureFnMap, "getSubType");
    return fn != null ? (String)((IFn)fn).invoke(this) : super.getSubType();
  }
  
  public int hashCode()
  {
    Object fn = RT.get(this.__clojureFnMap, "hashCode");
    // Any Number result is narrowed with intValue. For example, a Long 4294967297 yields 1.
    return fn != null ? ((Number)((IFn)fn).invoke(this)).intValue() : super.hashCode();
  }
  
  public String getTransferEncoding()
  {
    Object fn = RT.get(this.__clojureFnMap, "getTransferEncoding");
    return fn != null ? (String)((IFn)fn).invoke(this) : super.getTransferEncoding();
  }
  
  public String getCharset()
  {
    Object fn = RT.get(this.__clojureFnMap, "getCharset");
    return fn != null ? (String)((IFn)fn).invoke(this) : super.getCharset();
  }
  
  public long getContentLength()
  {
    Object fn = RT.get(this.__clojureFnMap, "getContentLength");
    // Any Number result is converted with longValue. For example, an Integer 42 becomes 42L, and a
    // Double 10.9 is truncated to 10.
    return fn != null ? ((Number)((IFn)fn).invoke(this)).longValue() : super.getContentLength();
  }
  
  public InputStream getInputStream()
  {
    Object fn = RT.get(this.__clojureFnMap, "getInputStream");
    return fn != null ? (InputStream)((IFn)fn).invoke(this) : super.getInputStream();
  }
  
  public boolean equals(Object other)
  {
    Object fn = RT.get(this.__clojureFnMap, "equals");
    // The function must return a Boolean, since the result is cast before unboxing.
    return fn != null ? ((Boolean)((IFn)fn).invoke(this, other)).booleanValue() : super.equals(other);
  }
  
  public String getMimeType()
  {
    Object fn = RT.get(this.__clojureFnMap, "getMimeType");
    return fn != null ? (String)((IFn)fn).invoke(this) : super.getMimeType();
  }
}
