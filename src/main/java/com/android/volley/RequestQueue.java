/*
 * Worker threads, threadPoolSize of them, share one blocking queue. Each runs a request's HTTP
 * exchange with HttpURLConnection and parses the response on the worker, then posts the result to
 * the main looper, where the request leaves the in-flight set and its listener fires.
 * currentRequests holds every added but unfinished request so that cancelAll can reach it, and
 * cancellation is checked both before sending and at delivery. RequestStatusRecord is overwritten
 * once for each request that gets past the cancel check.
 */
package com.android.volley;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs requests on worker threads and delivers their results on the main looper.
 * For a request the registered interceptor accepts (isRequestOnIntercept(url, biz)) it is told, biz last:
 * networkOnStart(host, relationId, biz) before sending, then one of
 * networkOnSuccess(host, relationId, durationMs, biz) for 2xx,
 * networkOnCodeFail(host, statusCode, message, relationId, durationMs, biz) for another status,
 * networkOnTimeoutFail(host, message, relationId, durationMs, biz) on a timeout,
 * networkOnFail(host, message, relationId, durationMs, biz) on another I/O error.
 */
public class RequestQueue {
    /**
     * Already clamped to at least 1 by the constructor.
     */
    private final int threadPoolSize;
    private final BlockingQueue<Request<?>> networkQueue = new LinkedBlockingQueue<>();
    /**
     * Touched by callers, workers and the main thread, so every access locks the set itself.
     */
    private final Set<Request<?>> currentRequests = new HashSet<>();
    /**
     * Bound to the main looper, so all listener calls happen on the main thread in posting order.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Thread> dispatchers = new ArrayList<>();

    public RequestQueue(RequestQueueConfig config) {
        // For example, a config value of 0 or -3 still gives one worker.
        this.threadPoolSize = Math.max(1, config.threadPoolSize);
    }

    public synchronized void start() {
        // Stopping first means a second start replaces the workers instead of adding to them;
        // requests still queued are picked up by the new threads.
        stop();
        for (int i = 0; i < threadPoolSize; i++) {
            Thread dispatcher = new Thread(new Runnable() {
                @Override
                public void run() {
                    dispatch();
                }
            }, "Volley-Network-" + i);
            dispatchers.add(dispatcher);
            dispatcher.start();
        }
    }

    public synchronized void stop() {
        for (Thread dispatcher : dispatchers) {
            // A worker blocked in take returns at once. One busy in perform finishes that request,
            // and its next take then throws because the interrupt flag is still set, ending the
            // thread.
            dispatcher.interrupt();
        }
        dispatchers.clear();
    }

    public <T> Request<T> add(Request<T> request) {
        synchronized (currentRequests) {
            // Recorded before the request is queued, so a cancelAll that races a worker can still
            // find it.
            currentRequests.add(request);
        }
        networkQueue.add(request);
        return request;
    }

    public void cancelAll(Object tag) {
        synchronized (currentRequests) {
            for (Request<?> request : currentRequests) {
                // Reference comparison: only the very same tag object matches, and a null tag
                // matches every request that has none.
                if (request.getTag() == tag) {
                    request.cancel();
                }
            }
        }
    }

    private void dispatch() {
        while (true) {
            Request<?> request;
            try {
                // Blocks until a request arrives; interruption is the only way out of the loop.
                request = networkQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            perform(request);
        }
    }

    private <T> void perform(Request<T> request) {
        // Canceled before sending: the request leaves the set silently, with no delivery, no
        // interceptor call and no status record.
        if (request.isCanceled()) {
            finish(request);
            return;
        }
        String url = request.getUrl();
        String biz = request.getBizName();
        RequestIntercepter intercepter = VolleySingleton.getIntercepter();
        // Fails without opening a connection. The interceptor hears nothing more for this request,
        // because report has not been decided yet.
        if (intercepter != null && !intercepter.isNetworkReachable()) {
            RequestStatusRecord.record(false, biz);
            deliver(request, Response.<T>error(new VolleyError("network not reachable")));
            return;
        }
        byte[] body = null;
        // GET requests never call getBody.
        if (request.getMethod() == Request.Method.POST) {
            try {
                body = request.getBody();
            } catch (AuthFailureError e) {
                RequestStatusRecord.record(false, biz);
                deliver(request, Response.<T>error(e));
                return;
            }
        }

        // The interceptor is asked once per request. This answer and the relationId tie
        // networkOnStart to the single outcome callback that follows.
        boolean report = intercepter != null && intercepter.isRequestOnIntercept(url, biz);
        String host = Uri.parse(url).getHost();
        String relationId = UUID.randomUUID().toString();
        // Taken before networkOnStart, so reported durations include the time spent in that
        // callback.
        long start = System.nanoTime();
        if (report) {
            intercepter.networkOnStart(host, relationId, biz);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(request.getTimeoutMs());
            connection.setReadTimeout(request.getTimeoutMs());
            connection.setUseCaches(false);
            connection.setRequestMethod(request.getMethod() == Request.Method.POST ? "POST" : "GET");
            // A POST whose getBody returned null is sent with no output stream and no
            // Content-Type.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int statusCode = connection.getResponseCode();
            // For status 400 and up the body comes from the error stream, because getInputStream
            // throws for those codes. A null error stream reads as an empty array.
            byte[] data = readAll(statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream());
            // Case-insensitive keys let callers look up "content-type" however the server spelled
            // it; only the first value of a repeated header is kept.
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key; it is skipped.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            NetworkResponse networkResponse = new NetworkResponse(statusCode, data, headers);
            int duration = elapsedMs(start);
            // Only 2xx counts as success. A 3xx, 4xx or 5xx goes to networkOnCodeFail, with the
            // NetworkResponse attached to the VolleyError.
            if (statusCode >= 200 && statusCode < 300) {
                if (report) {
                    intercepter.networkOnSuccess(host, relationId, duration, biz);
                }
                RequestStatusRecord.record(true, biz);
                // Parsing runs here on the worker thread; only the parsed result crosses to the
                // main thread.
                deliver(request, request.parseNetworkResponse(networkResponse));
            } else {
                String message = connection.getResponseMessage();
                if (TextUtils.isEmpty(message)) {
                    // For example, a 503 with an empty reason phrase is reported as "HTTP 503".
                    message = "HTTP " + statusCode;
                }
                if (report) {
                    intercepter.networkOnCodeFail(host, String.valueOf(statusCode), message, relationId, duration, biz);
                }
                RequestStatusRecord.record(false, biz);
                deliver(request, Response.<T>error(new VolleyError(networkResponse)));
            }
        } catch (SocketTimeoutException e) {
            if (report) {
                intercepter.networkOnTimeoutFail(host, e.toString(), relationId, elapsedMs(start), biz);
            }
            RequestStatusRecord.record(false, biz);
            deliver(request, Response.<T>error(new TimeoutError()));
        } catch (IOException e) {
            if (report) {
                intercepter.networkOnFail(host, e.toString(), relationId, elapsedMs(start), biz);
            }
            RequestStatusRecord.record(false, biz);
            deliver(request, Response.<T>error(new VolleyError(e)));
        } finally {
            // Runs on every outcome, including a runtime exception thrown by parseNetworkResponse.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private <T> void deliver(final Request<T> request, final Response<T> response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Removed before the cancel check, so a request canceled mid-flight still leaves
                // currentRequests.
                finish(request);
                // A cancel that arrives after the network call still suppresses both listeners.
                if (request.isCanceled()) {
                    return;
                }
                if (response.isSuccess()) {
                    request.deliverResponse(response.result);
                } else {
                    request.deliverError(response.error);
                }
            }
        });
    }

    private void finish(Request<?> request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }

    private static int elapsedMs(long start) {
        // Nanoseconds truncated to milliseconds; for example 1,234,567,890 ns gives 1234.
        return (int) ((System.nanoTime() - start) / 1000000L);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A null stream, such as a missing error body, yields an empty array rather than null.
        if (in == null) {
            return bytes.toByteArray();
        }
        try {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
        } finally {
            // Closed even when a read throws; the IOException then goes up to perform's catch
            // blocks.
            in.close();
        }
        return bytes.toByteArray();
    }
}
