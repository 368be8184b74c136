/*
 * Returns the identity held by AppIdentityHolder; the Context argument is never read.
 */
package app.device;

import android.content.Context;

import app.identity.AppIdentityHolder;

public class AppInfoProxy {
    public static String getAppIdentity(Context context) {
        return AppIdentityHolder.getAppIdentity();
    }
}
