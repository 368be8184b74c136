/*
 * Static front over EventTracker with one on/off switch. Every report method ends in reportEvent
 * or reportEventWithType, which drop the event while the switch is off. Helpers build the
 * parameter maps for run-level and revenue events.
 */
package app.analytics;

import java.util.HashMap;

import app.device.EventTracker;

/** Statistics uploader: hands events on to EventTracker while enabled. */
public class RevenueReporter {
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        RevenueReporter.enabled = enabled;
    }

    public static void reportEvent(String event, HashMap<String, Object> params) {
        if (enabled) {
            EventTracker.trackEvent(event, params);
        }
    }

    /**
     * type is passed to trackEventWithMode as its mode.
     */
    public static void reportEventWithType(String event, HashMap<String, Object> params, int type) {
        if (enabled) {
            EventTracker.trackEventWithMode(event, params, type);
        }
    }

    // the online-time rule reached (see OnlineTimeHelper)
    public static void reportRunLevel(int ruleId) {
        // The run-level event carries only rule_id and is dropped while disabled, like every other
        // report.
        HashMap<String, Object> params = new HashMap<>();
        params.put("rule_id", ruleId);
        reportEvent("app_run_level", params);
    }

    /**
     * Linear search. For example, containsType(3, 1, 3) is true, while containsType(3) with no
     * varargs gets an empty array and is false; an explicit null array is also false.
     */
    public static boolean containsType(int type, int... customIndex) {
        if (customIndex == null) {
            return false;
        }
        for (int index : customIndex) {
            if (index == type) {
                return true;
            }
        }
        return false;
    }

    public static void reportRevenue(float revenue, String contentType, String contentId, String currency) {
        // The four values are put in as given, with no conversion or null check.
        HashMap<String, Object> params = new HashMap<>();
        params.put("revenue", revenue);
        params.put("content_type", contentType);
        params.put("content_id", contentId);
        params.put("currency", currency);
        reportEvent("revenue", params);
    }
}
