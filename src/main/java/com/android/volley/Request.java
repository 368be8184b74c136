/*
 * Describes one HTTP call for RequestQueue. Method, URL, timeout and body are read on a worker
 * thread, parseNetworkResponse runs there as well, and deliverResponse or deliverError then runs
 * on the main thread. The tag groups requests for cancelAll, and bizName goes to the interceptor
 * and to RequestStatusRecord.
 */
package com.android.volley;

/** A request the queue sends; subclasses parse and deliver the response. */
public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private Object tag;
    // business name reported to the interceptor and kept as the recent request's biz
    private String bizName = "";
    /**
     * Volatile because cancel may run on the caller's thread while the worker and the main thread
     * read the flag.
     */
    private volatile boolean canceled;

    public Request(int method, String url, Response.ErrorListener listener) {
        this.method = method;
        this.url = url;
        this.errorListener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public String getBizName() {
        return bizName;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public int getTimeoutMs() {
        // RequestQueue applies this to both the connect and the read timeout, so each phase gets
        // 10 s.
        return 10000;
    }

    /**
     * Only called for POST. Throwing here fails the request before any connection opens and
     * without interceptor callbacks.
     */
    public byte[] getBody() throws AuthFailureError {
        return null;
    }

    public String getBodyContentType() {
        // Sent as Content-Type only when getBody returns a non-null body.
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** Whether the framework encrypts this request. */
    public boolean useFrameworkEncryption() {
        return true;
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        // With no error listener, the error is dropped.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
