/*
 * Reads online parameters from the application's private online_config preferences file, giving an
 * empty string when the key is unset.
 */
package com.common.common;

import android.content.Context;

import app.core.UserAppHelper;

/**
 * Online parameters, as cached in the "online_config" preferences file.
 */
public class OnlineConfigHelper {

    private static final String PREFS_NAME = "online_config";

    /** The cached value of an online parameter, "" when unset. */
    public static String getOnlineConfigParams(String key) {
        Context context = UserAppHelper.getApplication();
        // Before UserAppHelper has an application, no preferences file can be opened, so the empty
        // value is returned instead.
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
