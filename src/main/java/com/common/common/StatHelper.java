/*
 * Forwards statistics events to EventTracker: onEvent sends the category as the only parameter,
 * and onNewEvent sends an empty parameter map.
 */
package com.common.common;

import java.util.HashMap;

import app.device.EventTracker;

/**
 * Statistics events, handed on to EventTracker.
 */
public class StatHelper {

    public static void onEvent(String category, String event) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("category", category);
        EventTracker.trackEvent(event, params);
    }

    public static void onNewEvent(String event) {
        EventTracker.trackEvent(event, new HashMap<String, Object>());
    }
}
