/*
 * Caches the application's package name on the first successful lookup. While the application is
 * not yet available, it returns null and tries again on the next call.
 */
package app.identity;

import app.core.UserAppHelper;

/**
 * Holds the app identity: the application id (package name).
 */
public class AppIdentityHolder {

    private static String appIdentity;

    public static String getAppIdentity() {
        if (appIdentity == null && UserAppHelper.getApplication() != null) {
            appIdentity = UserAppHelper.getApplication().getPackageName();
        }
        return appIdentity;
    }
}
