/*
 * Renames analytics event ids and moves parameters between related ad events, keeping three static
 * maps as state across calls. shouldInterceptEvent flags certain events and caches the parameters
 * of the play event and one other event. convertEventId turns an ad-show event whose source is 4
 * into a video_play event that carries the cached play parameters, and fills a success event from
 * the caches. When the SDK_PROJECT setting is true, both methods leave events untouched, so the
 * caching happens only in the other mode.
 */
package app.event.filter;

import android.text.TextUtils;

import java.util.HashMap;

import app.core.PayConfigReader;

import app.device.DebugLog;
import app.device.EventTracker;

import app.codec.StringDecoder;

public class AdShowEventFilter {
    private static String TAG = "AdShowEventFilter";
    private static String VIDEO_PLAY_EVENT = "video_play";
    private static String API_AD_EVENT = "api_ad";
    private static String AD_SHOW_EVENT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static String VIDEO_SUCCESS_EVENT = "video_success";
    private static String CACHE_EVENT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static int TARGET_EVENT_ID = 4;
    private static HashMap<String, Object> cachedPlayParams = new HashMap<>();
    private static HashMap<String, Object> cachedShowParams = new HashMap<>();
    private static HashMap<String, Object> cachedSuccessParams = new HashMap<>();
    /**
     * Read once when the class loads, so later changes to the setting are not seen.
     */
    private static boolean isSdkProject = PayConfigReader.getBoolean("SDK_PROJECT", false);

    /**
     * Copies the entries instead of keeping the caller's map; a null map leaves the previous cache
     * in place.
     */
    private static void cacheShowParams(HashMap<String, Object> map) {
        if (map != null) {
            cachedShowParams.clear();
            cachedShowParams.putAll(map);
        }
    }

    private static void cachePlayParams(HashMap<String, Object> map) {
        if (map != null) {
            cachedPlayParams.clear();
            cachedPlayParams.putAll(map);
        }
    }

    private static void cacheSuccessParams(HashMap<String, Object> map) {
        if (map != null) {
            cachedSuccessParams.clear();
            cachedSuccessParams.putAll(map);
        }
    }

    /**
     * Returns true for api_ad, for the event named by CACHE_EVENT and for video_play. The last two
     * also replace their cache with these parameters, and every other id returns false.
     */
    public static boolean shouldInterceptEvent(String eventId, HashMap<String, Object> params) {
        if (isSdkProject) {
            DebugLog.log(TAG, "curr project is sdk ");
            return false;
        } else if (TextUtils.equals(API_AD_EVENT, eventId)) {
            return true;
        } else {
            if (TextUtils.equals(CACHE_EVENT, eventId)) {
                cacheSuccessParams(params);
                return true;
            } else if (TextUtils.equals(VIDEO_PLAY_EVENT, eventId)) {
                cachePlayParams(params);
                return true;
            } else {
                return false;
            }
        }
    }

    public static String convertEventId(String eventId, HashMap<String, Object> params) {
        if (isSdkProject) {
            DebugLog.log(TAG, "curr project is sdk ");
            return eventId;
        }
        // Conversion applies only when params holds a source entry equal to TARGET_EVENT_ID;
        // otherwise the id is returned unchanged.
        if (TextUtils.equals(AD_SHOW_EVENT, eventId)) {
            if (params != null) {
                Integer sourceInt = (Integer) params.get("");
                if (sourceInt != null && sourceInt.intValue() == TARGET_EVENT_ID) {
                    String key = "";
                    if (params.containsKey(key)) {
                        params.remove(key);
                    }
                    String key2 = "";
                    if (params.containsKey(key2)) {
                        params.remove(key2);
                    }
                    // The stripped show parameters are cached before the merge, and then the
                    // cached play parameters are added and used up. For example, show {a:1} with
                    // cached play {b:2} becomes {a:1,b:2}, the play cache empties, and the id
                    // becomes video_play.
                    cacheShowParams(params);
                    params.putAll(cachedPlayParams);
                    cachedPlayParams.clear();
                    DebugLog.log(TAG, "convert event_id form " + eventId + "" + VIDEO_PLAY_EVENT);
                    return VIDEO_PLAY_EVENT;
                }
            }
        } else if (TextUtils.equals(VIDEO_SUCCESS_EVENT, eventId)) {
            if (params != null) {
                String key3 = "";
                if (cachedSuccessParams.containsKey(key3)) {
                    cachedSuccessParams.remove(key3);
                }
                // Two keys, one of them mode_level, are dropped from the success cache. If nothing
                // is left, the cached show parameters fill the event instead, and whichever cache
                // was used is cleared.
                String key4 = "mode_level";
                cachedSuccessParams.remove(key4);
                if (cachedSuccessParams.isEmpty()) {
                    params.putAll(cachedShowParams);
                    cachedShowParams.clear();
                } else {
                    params.putAll(cachedSuccessParams);
                    cachedSuccessParams.clear();
                }
            }
            // A play cache that no converted show event has used up triggers an extra ad-show
            // event with source 4, sent in mode 1.
            if (!cachedPlayParams.isEmpty()) {
                HashMap<String, Object> adShowParams = new HashMap<>();
                adShowParams.put("", TARGET_EVENT_ID);
                EventTracker.trackEventWithMode(AD_SHOW_EVENT, adShowParams, 1);
            }
        }
        return eventId;
    }
}
