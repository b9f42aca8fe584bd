/*
 * Lets a Jetty request handler get its methods at run time from Clojure functions. A volatile
 * persistent map, keyed by Java method name, is installed once and may later be merged with more
 * entries. Each overridden method looks up its name on every call, passes the instance first and
 * then its own arguments, and converts the result back to the declared Java type. Overloads such
 * as addBean, getBeans and dump share one key, so one function must accept every argument count
 * they pass. Before a map is installed, lookups find nothing and methods fall back to the
 * superclass.
 */
package ring.adapter.jetty.proxy$org.eclipse.jetty.server.handler;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.Numbers;
import clojure.lang.RT;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.eclipse.jetty.util.component.Container;
import org.eclipse.jetty.util.component.LifeCycle;

// Each method calls the Clojure fn stored under its name in the fn map, or falls back to the superclass.
public class AbstractHandler$ff19274a extends AbstractHandler implements IProxy {

/**
 * Entry point for each request; the fn is called as (f this target baseRequest request response)
 * and its return value is discarded, so its effects must go through the request and response
 * objects.
 */
public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response){
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "handle"))) != null){

	f.invoke(this,target, baseRequest, request, response);
} else {
	// Unlike every other method here there is no superclass body to fall back to, so a map without
	// a "handle" entry makes each call fail with this exception.
	throw new UnsupportedOperationException("handle");
}
}

/**
 * Read on every call and replaced whole rather than changed in place; volatile makes a newly
 * installed map visible to threads already serving requests without locking.
 */
private volatile IPersistentMap __clojureFnMap;

/**
 * Replaces any earlier mappings entirely; this must run before __updateClojureFnMappings, whose
 * cons would otherwise be called on null.
 */
public void __initClojureFnMappings(IPersistentMap m){
    __clojureFnMap = m;
}

public void __updateClojureFnMappings(IPersistentMap m){
    // Conjoining one persistent map onto another merges entries, so functions in m replace those
    // under the same names while other names keep their functions.
    __clojureFnMap = (IPersistentMap)(__clojureFnMap.cons(m));
}

public IPersistentMap __getClojureFnMappings(){
    return __clojureFnMap;
}

public boolean isStarting(){
Object ret = (RT.get(__clojureFnMap, "isStarting"));
if(ret != null){

	// The fn must return a java.lang.Boolean: the result is cast and then unboxed, so nil or
	// another type throws instead of counting as false.
	return (((Boolean)((IFn)ret).invoke(this)).booleanValue());} else {
	return super.isStarting();}
}

public void dumpThis(Appendable out) throws IOException {
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "dumpThis"))) != null){

	// void methods ignore whatever the fn returns; only its side effects on out matter.
	f.invoke(this,out);
} else {
	super.dumpThis(out);}
}

public boolean isFailed(){
Object ret = (RT.get(__clojureFnMap, "isFailed"));
if(ret != null){

	return (((Boolean)((IFn)ret).invoke(this)).booleanValue());} else {
	return super.isFailed();}
}

public Server getServer(){
Object ret = (RT.get(__clojureFnMap, "getServer"));
if(ret != null){

	// Cast without conversion, so the fn must return a Server or nil, and nil is passed through to
	// the caller.
	return (Server)((IFn)ret).invoke(this);} else {
	return super.getServer();}
}

public void addEventListener(Container.Listener listener){
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "addEventListener"))) != null){

	f.invoke(this,listener);
} else {
	super.addEventListener(listener);}
}

public Object clone() throws CloneNotSupportedException {
Object ret = (RT.get(__clojureFnMap, "clone"));
if(ret != null){

	// clone is routed like any other method; the fn's result is returned as is, with no copy made
	// here.
	return ((IFn)ret).invoke(this);} else {
	return super.clone();}
}

public String dump(){
Object ret = (RT.get(__clojureFnMap, "dump"));
if(ret != null){

	return (String)((IFn)ret).invoke(this);} else {
	return super.dump();}
}

public void setBeans(Collection beans){
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "setBeans"))) != null){

	f.invoke(this,beans);
} else {
	super.setBeans(beans);}
}

public void manage(Object bean){
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "manage"))) != null){

	f.invoke(this,bean);
} else {
	super.manage(bean);}
}

public String toString(){
Object ret = (RT.get(__clojureFnMap, "toString"));
if(ret != null){

	return (String)((IFn)ret).invoke(this);} else {
	return super.toString();}
}

public void removeLifeCycleListener(LifeCycle.Listener listener){
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "removeLifeCycleListener"))) != null){

	f.invoke(this,listener);
} else {
	super.removeLifeCycleListener(listener);}
}

public Collection getBeans(){
Object ret = (RT.get(__clojureFnMap, "getBeans"));
if(ret != null){

	return (Collection)((IFn)ret).invoke(this);} else {
	return super.getBeans();}
}

public void removeBeans(){
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "removeBeans"))) != null){

	f.invoke(this);
} else {
	super.removeBeans();}
}

public int hashCode(){
Object ret = (RT.get(__clojureFnMap, "hashCode"));
if(ret != null){

	// Any Number is accepted and narrowed with intValue, so a Clojure long such as 4294967297
	// becomes 1.
	return (((Number)((IFn)ret).invoke(this)).intValue());} else {
	return super.hashCode();}
}

public boolean addBean(Object bean, boolean managed){
Object ret = (RT.get(__clojureFnMap, "addBean"));
if(ret != null){

	// The primitive flag is boxed to Boolean.TRUE or Boolean.FALSE, so the shared addBean fn gets
	// three arguments here (this, bean, managed) but only two from the one-argument overload
	// below.
	return (((Boolean)((IFn)ret).invoke(this,bean, ((managed)?Boolean.TRUE:Boolean.FALSE))).booleanValue());} else {
	return super.addBean(bean, managed);}
}

public boolean addBean(Object bean){
Object ret = (RT.get(__clojureFnMap, "addBean"));
if(ret != null){

	return (((Boolean)((IFn)ret).invoke(this,bean)).booleanValue());} else {
	// With no fn, each overload keeps its own superclass behaviour, because dispatch happens only
	// when the key is present.
	return super.addBean(bean);}
}

public boolean contains(Object bean){
Object ret = (RT.get(__clojureFnMap, "contains"));
if(ret != null){

	return (((Boolean)((IFn)ret).invoke(this,bean)).booleanValue());} else {
	return super.contains(bean);}
}

public void doStop() throws Exception {
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "doStop"))) != null){

	f.invoke(this);
} else {
	super.doStop();}
}

public void destroy(){
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "destroy"))) != null){

	f.invoke(this);
} else {
	super.destroy();}
}

public boolean isStarted(){
Object ret = (RT.get(__clojureFnMap, "isStarted"));
if(ret != null){

	return (((Boolean)((IFn)ret).invoke(this)).booleanValue());} else {
	return super.isStarted();}
}

public void updateBeans(Object[] oldBeans, Object[] newBeans){
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "updateBeans"))) != null){

	f.invoke(this,oldBeans, newBeans);
} else {
	super.updateBeans(oldBeans, newBeans);}
}

public boolean isRunning(){
Object ret = (RT.get(__clojureFnMap, "isRunning"));
if(ret != null){

	return (((Boolean)((IFn)ret).invoke(this)).booleanValue());} else {
	return super.isRunning();}
}

public void stop(LifeCycle lifeCycle) throws Exception {
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "stop"))) != null){

	f.invoke(this,lifeCycle);
} else {
	super.stop(lifeCycle);}
}

public boolean isStopped(){
Object ret = (RT.get(__clojureFnMap, "isStopped"));
if(ret != null){

	return (((Boolean)((IFn)ret).invoke(this)).booleanValue());} else {
	return super.isStopped();}
}

public void dumpBeans(Appendable out, String indent, Collection[] collections) throws IOException {
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "dumpBeans"))) != null){

	// The array is passed as one argument, not spread, so the fn receives four arguments whatever
	// the array's length.
	f.invoke(this,out, indent, collections);
} else {
	super.dumpBeans(out, indent, collections);}
}

public void start(LifeCycle lifeCycle) throws Exception {
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "start"))) != null){

	f.invoke(this,lifeCycle);
} else {
	// Overriding start replaces the superclass call entirely; nothing from super.start runs when
	// the fn is present.
	super.start(lifeCycle);}
}

public void addManaged(LifeCycle lifeCycle) {
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "addManaged"))) != null){

	f.invoke(this,lifeCycle);
} else {
	super.addManaged(lifeCycle);}
}

public String getState(){
Object ret = (RT.get(__clojureFnMap, "getState"));
if(ret != null){

	return (String)((IFn)ret).invoke(this);} else {
	return super.getState();}
}

public Object getBean(Class type) {
Object ret = (RT.get(__clojureFnMap, "getBean"));
if(ret != null){

	return ((IFn)ret).invoke(this,type);} else {
	return super.getBean(type);}
}

public boolean removeBean(Object bean){
Object ret = (RT.get(__clojureFnMap, "removeBean"));
if(ret != null){

	return (((Boolean)((IFn)ret).invoke(this,bean)).booleanValue());} else {
	return super.removeBean(bean);}
}

/**
 * This method, dump(out, indent) and the no-argument dump all share the "dump" key, so one fn
 * receives 1, 2 or 3 arguments counting this, and in the one-argument case it must return a
 * String.
 */
public void dump(Appendable out) throws IOException {
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "dump"))) != null){

	f.invoke(this,out);
} else {
	super.dump(out);}
}

/**
 * Shares the "getBeans" key with the no-argument overload, so the fn is called with 1 or 2
 * arguments and must return a Collection either way.
 */
public Collection getBeans(Class type){
Object ret = (RT.get(__clojureFnMap, "getBeans"));
if(ret != null){

	return (Collection)((IFn)ret).invoke(this,type);} else {
	return super.getBeans(type);}
}

public long getStopTimeout(){
Object ret = (RT.get(__clojureFnMap, "getStopTimeout"));
if(ret != null){

	// longValue keeps the full range, so Integer and Long results both work; a Double such as 2.9
	// would be truncated to 2.
	return (((Number)((IFn)ret).invoke(this)).longValue());} else {
	return super.getStopTimeout();}
}

public void dump(Appendable out, String indent) throws IOException {
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "dump"))) != null){

	f.invoke(this,out, indent);
} else {
	super.dump(out, indent);}
}

public void addLifeCycleListener(LifeCycle.Listener listener){
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "addLifeCycleListener"))) != null){

	f.invoke(this,listener);
} else {
	super.addLifeCycleListener(listener);}
}

public void dumpStdErr(){
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "dumpStdErr"))) != null){

	f.invoke(this);
} else {
	super.dumpStdErr();}
}

public void updateBean(Object oldBean, Object newBean){
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "updateBean"))) != null){

	f.invoke(this,oldBean, newBean);
} else {
	super.updateBean(oldBean, newBean);}
}

public boolean isStopping(){
Object ret = (RT.get(__clojureFnMap, "isStopping"));
if(ret != null){

	return (((Boolean)((IFn)ret).invoke(this)).booleanValue());} else {
	return super.isStopping();}
}

public void setServer(Server server){
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "setServer"))) != null){

	f.invoke(this,server);
} else {
	super.setServer(server);}
}

public void removeEventListener(Container.Listener listener){
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "removeEventListener"))) != null){

	f.invoke(this,listener);
} else {
	super.removeEventListener(listener);}
}

public void unmanage(Object bean){
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "unmanage"))) != null){

	f.invoke(this,bean);
} else {
	super.unmanage(bean);}
}

public void setStopTimeout(long stopTimeout){
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "setStopTimeout"))) != null){

	// The primitive is boxed through Numbers.num, so the fn receives a boxed number such as 5000
	// rather than a primitive long.
	f.invoke(this,Numbers.num(stopTimeout));
} else {
	super.setStopTimeout(stopTimeout);}
}

public boolean equals(Object other){
Object ret = (RT.get(__clojureFnMap, "equals"));
if(ret != null){

	// equals and hashCode are looked up under separate keys, so supplying one without the other
	// leaves the other on the superclass behaviour.
	return (((Boolean)((IFn)ret).invoke(this,other)).booleanValue());} else {
	return super.equals(other);}
}

public boolean isManaged(Object bean){
Object ret = (RT.get(__clojureFnMap, "isManaged"));
if(ret != null){

	return (((Boolean)((IFn)ret).invoke(this,bean)).booleanValue());} else {
	return super.isManaged(bean);}
}

public void doStart() throws Exception {
IFn f;
if ((f = (IFn)(RT.get(__clojureFnMap, "doStart"))) != null){

	// When present, the fn replaces the superclass doStart body completely, so superclass startup
	// work does not run.
	f.invoke(this);
} else {
	super.doStart();}
}

}
