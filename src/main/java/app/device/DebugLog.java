/*
 * Funnels every logging alias into one private write method, which prints through android.util.Log
 * only while the static enabled flag is true. The aliases differ only in priority (debug, warn,
 * error, info) and in whether the caller supplies a tag or this class's own tag is used.
 * DisplayUtil.setLogEnabled flips the flag, and the same flag answers the debug-mode check.
 */
package app.device;

import android.util.Log;

/** Framework log over android.util.Log, written only while the log flag is on. */
public class DebugLog {
    private static final String TAG = "COM-DebugLog";

    // log on/off switch, set through DisplayUtil.setLogEnabled
    public static boolean enabled = false;

    // path prefix of the test-mode marker files; empty means the default path
    public static String testModelPath = "";

    public static boolean isEnabled() {
        return enabled;
    }

    // debug/test mode uses the same switch as the log
    public static boolean isDebugEnabled() {
        return enabled;
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    /**
     * The tagless overloads log under this class's own tag.
     */
    public static void logError(String msg) {
        write(Log.ERROR, TAG, msg);
    }

    public static void logError(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void logInfo(String msg) {
        write(Log.INFO, TAG, msg);
    }

    public static void logMessage(String msg) {
        write(Log.INFO, TAG, msg);
    }

    public static void print(String msg) {
        write(Log.INFO, TAG, msg);
    }

    /**
     * The flag is read on every call, so switching it affects the very next line without any
     * re-initialisation.
     */
    private static void write(int priority, String tag, String msg) {
        if (enabled) {
            // callers pass exception messages, which may be null
            Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
