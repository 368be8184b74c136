/*
 * Reports video ad errors as ortb_video_data events through RevenueReporter, carrying the ad type,
 * the error type and, when present, the error URL; reportInfo does nothing.
 */
package app.video.report;

import android.text.TextUtils;

import java.util.HashMap;

import app.analytics.RevenueReporter;

public class VideoReporter {
    public static void reportError(int adType, String errorType) {
        reportErrorDetail(adType, errorType, "");
    }

    public static void reportErrorDetail(int adType, String errorType, String errorUrl) {
        HashMap<String, Object> dictionary = new HashMap<>(4);
        dictionary.put("video_ad_type", adType);
        dictionary.put("video_error_type", errorType);
        // A null or empty URL is left out of the event entirely.
        if (!TextUtils.isEmpty(errorUrl)) {
            dictionary.put("video_error_url", errorUrl);
        }
        RevenueReporter.reportEventWithType("ortb_video_data", dictionary, 1);
    }

    public static void reportInfo(int adType, String message) {
    }
}
