package clj_http.conn_mgr;

// Marks an async connection manager that may be shared and reused across clients; callers test it with instanceof.
public interface ReuseableAsyncConnectionManager {
}
