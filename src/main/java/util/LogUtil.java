/*
 * Both methods forward to DebugLog.d: d with the caller's tag, and LogDByDebug always with the
 * COM-LogUtil tag.
 */
package util;

import app.device.DebugLog;

/** Debug log used by the ad and pay code; hands on to DebugLog. */
public class LogUtil {
    private static final String TAG = "COM-LogUtil";

    public static void d(String tag, String msg) {
        DebugLog.d(tag, msg);
    }

    // logs only when debug logging is switched on
    public static void LogDByDebug(String msg) {
        DebugLog.d(TAG, msg);
    }
}
