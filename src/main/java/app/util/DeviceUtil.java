/*
 * Two device facts: the Android release string from Build.VERSION.RELEASE, and total RAM as
 * reported by ActivityManager.MemoryInfo.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/**
 * OS version and total memory.
 */
public class DeviceUtil {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Total RAM in bytes. */
    public static long getTotalMemory(Context context) {
        // MemoryInfo is filled in place by getMemoryInfo, so it must be created before that call.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }
}
