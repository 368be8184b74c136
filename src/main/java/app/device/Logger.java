/*
 * Forwards debug lines under its own tag and info lines under DebugLog's tag. Both appear only
 * while DebugLog is enabled.
 */
package app.device;

/** Leveled logger of LogConfig; hands on to DebugLog. */
public class Logger {
    private static final String TAG = "COM-Logger";
    private static final Logger instance = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return instance;
    }

    public void debug(String msg) {
        DebugLog.debug(TAG, msg);
    }

    public void info(String msg) {
        DebugLog.logInfo(msg);
    }
}
