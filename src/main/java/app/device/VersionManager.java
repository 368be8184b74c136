/*
 * Reads the package's versionName once and caches it. Failures are logged and leave the cache
 * empty.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's versionName, read once from the PackageManager. */
public class VersionManager {
    private static final VersionManager instance = new VersionManager();
    private String versionName;

    private VersionManager() {
    }

    public static VersionManager getInstance() {
        return instance;
    }

    public String getVersionName(Context context) {
        if (versionName == null) {
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                DebugLog.logError("COM-VersionManager", e.getMessage());
            }
        }
        // While nothing is cached, the lookup repeats on each call and callers get an empty
        // string, never null.
        return versionName == null ? "" : versionName;
    }
}
