/*
 * Entry points for callers outside the volley package.
 */
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.RequestQueueConfig;
import com.android.volley.RequestStatusRecord;

/** Builds request queues and reports the most recent request. */
public class Volley {

    public static RequestQueue newRequestQueue(Context context, RequestQueueConfig config) {
        RequestQueue queue = new RequestQueue(config);
        // The returned queue is already started, so its worker threads are running before the
        // caller adds anything.
        queue.start();
        return queue;
    }

    /** Status of the most recent request, or null when none has run. */
    public static RequestStatusRecord.RecentStatus getRecentRequestInfo() {
        // Delegates to RequestStatusRecord, which changes as workers finish, so two calls can
        // return different statuses.
        return RequestStatusRecord.getRecent();
    }
}
