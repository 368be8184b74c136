/*
 * Lazily created singleton whose getInstance also refreshes the foreground flag on each call. It
 * asks ActivityManager.getMyMemoryState for this process's importance, and only
 * IMPORTANCE_FOREGROUND counts as foreground.
 */
package app.apm;

import android.app.ActivityManager;
import android.os.Process;

/**
 * App foreground state and process start time.
 */
public class AppStateTracker {

    /**
     * volatile, so the double-checked creation never hands another thread a partly built instance.
     */
    private static volatile AppStateTracker instance;

    /** Whether the process is in the foreground; refreshed on every getInstance(). */
    public volatile boolean foreground;

    /** Process start, on the SystemClock.elapsedRealtime() base. */
    public final long startElapsedTime = Process.getStartElapsedRealtime();

    private AppStateTracker() {
    }

    public static AppStateTracker getInstance() {
        if (instance == null) {
            synchronized (AppStateTracker.class) {
                if (instance == null) {
                    instance = new AppStateTracker();
                }
            }
        }
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // Refreshed outside the lock on every call, so reading foreground from a kept reference
        // gives the value from the last getInstance call.
        instance.foreground = info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        return instance;
    }
}
