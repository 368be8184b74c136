/*
 * Static build switches: the ads A/B flag read through PayConfigReader, and a check whether the
 * app has ever been updated.
 */
package com.common.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.core.PayConfigReader;

/**
 * Build-wide switches.
 */
public class CommonConfig {

    /** Whether the ads A/B test is on (channel suffix "9"); read from the config class. */
    public static boolean isAdsABTest() {
        // Defaults to false when the config has no isAdsABTest entry.
        return PayConfigReader.getBoolean("isAdsABTest", false);
    }

    /** Whether the running version is the one first installed, i.e. the app was never updated. */
    public static boolean isInstallVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Android sets both times to the install instant and moves only lastUpdateTime on an
            // update, so equal values mean no update.
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // A package the manager cannot find counts as not the install version.
            e.printStackTrace();
        }
        return false;
    }
}
