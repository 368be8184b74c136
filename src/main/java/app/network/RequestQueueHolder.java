/*
 * Keeps one lazily built Volley RequestQueue for the process, configured with a thread pool size
 * of 1 and the cache thread disabled. Callers can cancel tagged requests, or stop and discard the
 * queue so the next getQueue builds a fresh one.
 */
package app.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.RequestQueueConfig;
import com.android.volley.toolbox.Volley;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class RequestQueueHolder {
    private static volatile RequestQueue queue = null;

    private RequestQueueHolder() {
    }

    public static void cancelRequests(Object tag) {
        if (queue != null) {
            queue.cancelAll(tag);
        }
    }

    public static void stopQueue() {
        if (queue != null) {
            queue.stop();
            queue = null;
        }
    }

    public static RequestQueue getQueue(Context context) {
        if (RequestQueueHolder.queue == null) {
            synchronized (RequestQueueHolder.class) {
                if (RequestQueueHolder.queue == null) {
                    RequestQueueConfig config = new RequestQueueConfig();
                    config.setThreadPoolSize(1);
                    config.setEnableCacheThread(false);

                    // The application context is passed so the queue does not hold on to the
                    // caller's Activity.
                    RequestQueueHolder.queue = Volley.newRequestQueue(context.getApplicationContext(), config);
                }
            }
        }

        return RequestQueueHolder.queue;
    }
}
