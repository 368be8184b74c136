/*
 * Provides two start checks: the app's private files directory exists and is writable, and every
 * permission the package requests is currently granted. Both answer false rather than throw when
 * information is missing.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/** Checks the app may start: private files writable, requested permissions granted. */
public class PermissionChecker {
    private static final PermissionChecker instance = new PermissionChecker();

    private PermissionChecker() {
    }

    public static PermissionChecker getInstance() {
        return instance;
    }

    public boolean isFileAccessAllowed(Context context) {
        File dir = context.getFilesDir();
        return dir != null && dir.canWrite();
    }

    // every permission the manifest requests is granted
    public boolean isPermissionGranted(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // No requested permissions means nothing to check, so the result is true.
            if (info.requestedPermissions == null) {
                return true;
            }
            for (String permission : info.requestedPermissions) {
                // checkSelfPermission reflects runtime grants, and install-time permissions count
                // as granted once the app is installed. The loop stops at the first denied
                // permission.
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
