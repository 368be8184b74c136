/*
 * Settings read once by the RequestQueue constructor. threadPoolSize defaults to 4, and values
 * below 1 become 1 there.
 */
package com.android.volley;

/** Settings of a new RequestQueue. */
public class RequestQueueConfig {
    int threadPoolSize = 4;
    boolean enableCacheThread = true;

    public void setThreadPoolSize(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }

    public void setEnableCacheThread(boolean enableCacheThread) {
        this.enableCacheThread = enableCacheThread;
    }
}
