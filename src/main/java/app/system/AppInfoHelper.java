/*
 * Fetches the app's own ApplicationInfo with the GET_META_DATA flag, so that the returned info
 * carries the manifest meta-data bundle.
 */
package app.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app's ApplicationInfo, with its meta-data.
 */
public class AppInfoHelper {

    /** Null when the package manager does not know the app. */
    public static ApplicationInfo getApplicationInfo(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // The stack trace is printed and the method falls through to return null instead of
            // throwing.
            e.printStackTrace();
        }
        return null;
    }
}
