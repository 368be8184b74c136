/*
 * Holds the current session id, a count per event key within the session, and the action of the
 * last handled intent. initSession swaps in a new random id and clears the counts, and recordEvent
 * increments one key. getExtraParams packs the id, that key's count and the action into a fresh
 * map. Every method locks the instance.
 */
package app.device;

import android.app.Application;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Session id, per-event counters of the session and the launch intent's action. */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();
    private String sessionId = UUID.randomUUID().toString();
    private final Map<String, Integer> eventCounts = new HashMap<>();
    private String launchAction;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return instance;
    }

    // starts a new session: new id, counters from zero
    public synchronized void initSession(Application application) {
        sessionId = UUID.randomUUID().toString();
        eventCounts.clear();
    }

    public synchronized void recordEvent(String key) {
        Integer count = eventCounts.get(key);
        // The first record of a key stores 1. Two recordEvent("a") calls make getExtraParams("a")
        // report 2.
        eventCounts.put(key, count == null ? 1 : count + 1);
    }

    public synchronized Map<String, Object> getExtraParams(String key) {
        Map<String, Object> params = new HashMap<>();
        params.put("session_id", sessionId);
        Integer count = eventCounts.get(key);
        params.put("event_count", count == null ? 0 : count);
        if (launchAction != null) {
            params.put("launch_action", launchAction);
        }
        return params;
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    public synchronized void handleIntent(Intent intent) {
        if (intent != null) {
            // An intent without an action sets null, which drops launch_action from later params.
            launchAction = intent.getAction();
        }
    }
}
