/*
 * Subclasses the HttpCore NIO pooling connection manager so that each overridden method can be
 * swapped at run time for a function held in a map keyed by the method's name. Each override reads
 * the map once, and if it finds a function under its name it calls that function with the manager
 * itself first and then its own arguments, boxing primitives and casting the result back to the
 * declared return type. If no function is found, the call goes to the pooling manager's own
 * method. The map is installed through the init method and can later be merged with the update
 * method, and the overrides read whatever map is current.
 */
package clj_http.conn_mgr.proxy$org.apache.http.impl.nio.conn;

import clj_http.conn_mgr.ReuseableAsyncConnectionManager;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.Numbers;
import clojure.lang.RT;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;
import org.apache.http.concurrent.FutureCallback;
import org.apache.http.config.ConnectionConfig;
import org.apache.http.config.Registry;
import org.apache.http.conn.DnsResolver;
import org.apache.http.conn.SchemePortResolver;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.impl.nio.conn.PoolingNHttpClientConnectionManager;
import org.apache.http.nio.NHttpClientConnection;
import org.apache.http.nio.conn.NHttpConnectionFactory;
import org.apache.http.nio.reactor.ConnectingIOReactor;
import org.apache.http.nio.reactor.IOEventDispatch;
import org.apache.http.pool.PoolStats;
import org.apache.http.protocol.HttpContext;

public class PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b extends PoolingNHttpClientConnectionManager implements IProxy, ReuseableAsyncConnectionManager{
/**
 * Volatile, so a map installed or merged on one thread is seen by overrides running on any other
 * thread; each override reads it once into a local, so one call never mixes two maps.
 */
private volatile IPersistentMap __clojureFnMap;

/**
 * Every constructor only forwards to the matching superclass constructor and leaves the map unset,
 * so the functions take effect only once the init method has stored a map.
 */
public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor reactor, NHttpConnectionFactory factory) {
super(reactor,factory);
}

public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor reactor, NHttpConnectionFactory factory, Registry registry) {
super(reactor,factory,registry);
}

public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor reactor, NHttpConnectionFactory factory, Registry registry, DnsResolver dnsResolver) {
super(reactor,factory,registry,dnsResolver);
}

public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor reactor, NHttpConnectionFactory factory, Registry registry, SchemePortResolver portResolver, DnsResolver dnsResolver, long timeToLive, TimeUnit unit) {
super(reactor,factory,registry,portResolver,dnsResolver,timeToLive,unit);
}

public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor reactor) {
super(reactor);
}

public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor reactor, Registry registry) {
super(reactor,registry);
}

public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor reactor, NHttpConnectionFactory factory, DnsResolver dnsResolver) {
super(reactor,factory,dnsResolver);
}

/**
 * Replaces the whole map, dropping any functions installed earlier.
 */
public void __initClojureFnMappings(IPersistentMap m) {
	__clojureFnMap = m;
}

/**
 * Merges the given map into the current one with a persistent cons, so entries in the new map
 * replace same-named ones and all other names keep their functions.
 */
public void __updateClojureFnMappings(IPersistentMap m) {
	__clojureFnMap = (IPersistentMap) __clojureFnMap.cons(m);
}

/**
 * Returns the same map the overrides look up, so a caller can inspect which method names currently
 * carry a function.
 */
public IPersistentMap __getClojureFnMappings() {
	return __clojureFnMap;
}

/**
 * The long idle time is boxed with Numbers.num, so for idleTime 30 the function receives (this, 30
 * as a Long, unit).
 */
public void closeIdleConnections(long idleTime, TimeUnit unit){
	Object f = RT.get(__clojureFnMap, "closeIdleConnections");
	if(f != null)
		((IFn) (f)).invoke(this, Numbers.num(idleTime), unit);
	else super.closeIdleConnections(idleTime, unit);
}

/**
 * The function receives five arguments in the superclass's order: the manager, the connection, the
 * state, the boxed keep-alive and the unit.
 */
public void releaseConnection(NHttpClientConnection connection, Object state, long keepAlive, TimeUnit unit){
	Object f = RT.get(__clojureFnMap, "releaseConnection");
	if(f != null)
		((IFn) (f)).invoke(this, connection, state, Numbers.num(keepAlive), unit);
	else super.releaseConnection(connection, state, keepAlive, unit);
}

public void startRoute(NHttpClientConnection connection, HttpRoute route, HttpContext context) throws IOException {
	Object f = RT.get(__clojureFnMap, "startRoute");
	if(f != null)
		((IFn) (f)).invoke(this, connection, route, context);
	else super.startRoute(connection, route, context);
}

/**
 * Whatever the function returns is cast to Set, so it must return a java.util.Set or nil.
 */
public Set getRoutes(){
	Object f = RT.get(__clojureFnMap, "getRoutes");
	if(f != null)
		return (Set) ((IFn) (f)).invoke(this);
	else return super.getRoutes();
}

public PoolStats getTotalStats(){
	Object f = RT.get(__clojureFnMap, "getTotalStats");
	if(f != null)
		return (PoolStats) ((IFn) (f)).invoke(this);
	else return super.getTotalStats();
}

/**
 * The function's result is returned unchanged, with no cast, because the declared return type is
 * Object.
 */
public Object clone() throws CloneNotSupportedException {
	Object f = RT.get(__clojureFnMap, "clone");
	if(f != null)
		return ((IFn) (f)).invoke(this);
	else return super.clone();
}

public String toString(){
	Object f = RT.get(__clojureFnMap, "toString");
	if(f != null)
		return (String) ((IFn) (f)).invoke(this);
	else return super.toString();
}

public void validatePendingRequests(){
	Object f = RT.get(__clojureFnMap, "validatePendingRequests");
	if(f != null)
		((IFn) (f)).invoke(this);
	else super.validatePendingRequests();
}

/**
 * Int arguments are boxed with Integer.valueOf, while long arguments elsewhere go through
 * Numbers.num.
 */
public void setDefaultMaxPerRoute(int max){
	Object f = RT.get(__clojureFnMap, "setDefaultMaxPerRoute");
	if(f != null)
		((IFn) (f)).invoke(this, Integer.valueOf(max));
	else super.setDefaultMaxPerRoute(max);
}

public void setConnectionConfig(HttpHost host, ConnectionConfig config){
	Object f = RT.get(__clojureFnMap, "setConnectionConfig");
	if(f != null)
		((IFn) (f)).invoke(this, host, config);
	else super.setConnectionConfig(host, config);
}

public PoolStats getStats(HttpRoute route){
	Object f = RT.get(__clojureFnMap, "getStats");
	if(f != null)
		return (PoolStats) ((IFn) (f)).invoke(this, route);
	else return super.getStats(route);
}

/**
 * This overload and the no-argument shutdown look up the same "shutdown" key, so one function
 * serves both and must accept either (this, waitMs) here or (this) alone.
 */
public void shutdown(long waitMs) throws IOException {
	Object f = RT.get(__clojureFnMap, "shutdown");
	if(f != null)
		((IFn) (f)).invoke(this, Numbers.num(waitMs));
	else super.shutdown(waitMs);
}

/**
 * The function's result must be a Number and is narrowed with intValue, so a Long 4294967297 comes
 * back as 1.
 */
public int hashCode(){
	Object f = RT.get(__clojureFnMap, "hashCode");
	if(f != null)
		return ((Number) ((IFn) (f)).invoke(this)).intValue();
	else return super.hashCode();
}

/**
 * Same narrowing as hashCode: the returned Number is cut to an int.
 */
public int getDefaultMaxPerRoute(){
	Object f = RT.get(__clojureFnMap, "getDefaultMaxPerRoute");
	if(f != null)
		return ((Number) ((IFn) (f)).invoke(this)).intValue();
	else return super.getDefaultMaxPerRoute();
}

/**
 * The function is called with seven arguments, the manager followed by route, state, both timeouts
 * boxed as Longs, the unit and the callback, and must return a Future.
 */
public Future requestConnection(HttpRoute route, Object state, long connectTimeout, long leaseTimeout, TimeUnit unit, FutureCallback callback){
	Object f = RT.get(__clojureFnMap, "requestConnection");
	if(f != null)
		return (Future) ((IFn) (f)).invoke(this, route, state, Numbers.num(connectTimeout), Numbers.num(leaseTimeout), unit, callback);
	else return super.requestConnection(route, state, connectTimeout, leaseTimeout, unit, callback);
}

/**
 * Calls the shared "shutdown" function with only the manager, unlike the timed overload above.
 */
public void shutdown() throws IOException {
	Object f = RT.get(__clojureFnMap, "shutdown");
	if(f != null)
		((IFn) (f)).invoke(this);
	else super.shutdown();
}

public void setDefaultConnectionConfig(ConnectionConfig config){
	Object f = RT.get(__clojureFnMap, "setDefaultConnectionConfig");
	if(f != null)
		((IFn) (f)).invoke(this, config);
	else super.setDefaultConnectionConfig(config);
}

public int getMaxTotal(){
	Object f = RT.get(__clojureFnMap, "getMaxTotal");
	if(f != null)
		return ((Number) ((IFn) (f)).invoke(this)).intValue();
	else return super.getMaxTotal();
}

/**
 * The function's result is cast to Boolean and unboxed, so it must return a Boolean.
 */
public boolean isRouteComplete(NHttpClientConnection connection){
	Object f = RT.get(__clojureFnMap, "isRouteComplete");
	if(f != null)
		return ((Boolean) ((IFn) (f)).invoke(this, connection)).booleanValue();
	else return super.isRouteComplete(connection);
}

public void setMaxPerRoute(HttpRoute route, int max){
	Object f = RT.get(__clojureFnMap, "setMaxPerRoute");
	if(f != null)
		((IFn) (f)).invoke(this, route, Integer.valueOf(max));
	else super.setMaxPerRoute(route, max);
}

public ConnectionConfig getConnectionConfig(HttpHost host){
	Object f = RT.get(__clojureFnMap, "getConnectionConfig");
	if(f != null)
		return (ConnectionConfig) ((IFn) (f)).invoke(this, host);
	else return super.getConnectionConfig(host);
}

public ConnectionConfig getDefaultConnectionConfig(){
	Object f = RT.get(__clojureFnMap, "getDefaultConnectionConfig");
	if(f != null)
		return (ConnectionConfig) ((IFn) (f)).invoke(this);
	else return super.getDefaultConnectionConfig();
}

/**
 * Takes the same (this, connection, route, context) shape as startRoute and upgrade, though each
 * is looked up under its own key.
 */
public void routeComplete(NHttpClientConnection connection, HttpRoute route, HttpContext context){
	Object f = RT.get(__clojureFnMap, "routeComplete");
	if(f != null)
		((IFn) (f)).invoke(this, connection, route, context);
	else super.routeComplete(connection, route, context);
}

public int getMaxPerRoute(HttpRoute route){
	Object f = RT.get(__clojureFnMap, "getMaxPerRoute");
	if(f != null)
		return ((Number) ((IFn) (f)).invoke(this, route)).intValue();
	else return super.getMaxPerRoute(route);
}

public void execute(IOEventDispatch dispatch) throws IOException {
	Object f = RT.get(__clojureFnMap, "execute");
	if(f != null)
		((IFn) (f)).invoke(this, dispatch);
	else super.execute(dispatch);
}

public void closeExpiredConnections(){
	Object f = RT.get(__clojureFnMap, "closeExpiredConnections");
	if(f != null)
		((IFn) (f)).invoke(this);
	else super.closeExpiredConnections();
}

public void setMaxTotal(int max){
	Object f = RT.get(__clojureFnMap, "setMaxTotal");
	if(f != null)
		((IFn) (f)).invoke(this, Integer.valueOf(max));
	else super.setMaxTotal(max);
}

/**
 * Same Boolean cast as isRouteComplete, with the compared object passed after the manager.
 */
public boolean equals(Object other){
	Object f = RT.get(__clojureFnMap, "equals");
	if(f != null)
		return ((Boolean) ((IFn) (f)).invoke(this, other)).booleanValue();
	else return super.equals(other);
}

/**
 * Only the superclass call is declared by this override to throw IOException; the function is
 * called with the manager, connection, route and context in that order.
 */
public void upgrade(NHttpClientConnection connection, HttpRoute route, HttpContext context) throws IOException {
	Object f = RT.get(__clojureFnMap, "upgrade");
	if(f != null)
		((IFn) (f)).invoke(this, connection, route, context);
	else super.upgrade(connection, route, context);
}
}
