/*
 * Wraps an event name into a one-entry parameter map and sends it to EventTracker under the given
 * event id. The event joins the same pending queue as every other event.
 */
package app.device;

import android.content.Context;

import java.util.HashMap;

/** Reports a statistics event (id + name) through EventTracker. */
public class EventReporter {
    private static final EventReporter instance = new EventReporter();

    private EventReporter() {
    }

    public static EventReporter getInstance() {
        return instance;
    }

    public void report(Context context, String id, String eventName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_name", eventName);
        EventTracker.trackEvent(id, params);
    }
}
