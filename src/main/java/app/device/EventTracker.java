/*
 * Turns every tracked event into one string of id plus JSON parameters, appends it to a shared
 * synchronized list and logs it through DebugLog, so the line shows only while logging is on.
 * release logs each queued string and empties the list. Until release runs, the list keeps
 * growing.
 */
package app.device;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The one statistics sink: every event is logged and queued until release() flushes it. */
public class EventTracker {
    private static final String TAG = "COM-EventTracker";
    private static final Gson gson = new Gson();

    // queued events, each "eventId " + the params as JSON
    public static final List<String> pending = Collections.synchronizedList(new ArrayList<String>());

    public static void trackEvent(String eventId, Map<String, Object> params) {
        trackEventWithMode(eventId, params, 0);
    }

    // mode: the report type the caller asked for
    public static void trackEventWithMode(String eventId, Map<String, Object> params, int mode) {
        // Example: id "x" with params {"a":1} queues x {"a":1}.
        String event = eventId + " " + gson.toJson(params);
        pending.add(event);
        DebugLog.log(TAG, "track(" + mode + "): " + event);
    }

    // flushes the queue at app exit
    public static void release(Context context) {
        // Iterating a synchronized list needs the list's own lock held, or a concurrent add could
        // throw ConcurrentModificationException.
        synchronized (pending) {
            for (String event : pending) {
                DebugLog.log(TAG, "flush: " + event);
            }
            pending.clear();
        }
    }
}
