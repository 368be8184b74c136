/*
 * Monitoring hooks that RequestQueue consults through VolleySingleton. isNetworkReachable is asked
 * before every request, even those the interceptor does not accept, and a false answer fails the
 * request at once. All durations are milliseconds counted from just before networkOnStart.
 */
package com.android.volley;

/** Told about every request whose url and biz it accepts (see RequestQueue for the call order). */
public interface RequestIntercepter {

    void networkOnStart(String host, String relationId, String bizName);

    boolean isNetworkReachable();

    void networkOnSuccess(String host, String relationId, int durationMs, String bizName);

    boolean isRequestOnIntercept(String url, String bizName);

    void networkOnFail(String host, String errorMsg, String relationId, int durationMs, String bizName);

    void networkOnCodeFail(String host, String statusCode, String errorMsg, String relationId, int durationMs, String bizName);

    void networkOnTimeoutFail(String host, String errorMsg, String relationId, int durationMs, String bizName);
}
