/*
 * ExecutorHolder.init calls onReport on every call and onLog only in debug.
 */
package app.callback;

import java.util.HashMap;

/**
 * Receives the log lines and reports of the shared thread pool.
 */
public interface NetworkCallback {

    void onLog(String tag, String msg);

    void onReport(HashMap<String, Object> map);
}
