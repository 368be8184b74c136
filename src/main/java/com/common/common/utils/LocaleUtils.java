/*
 * Looks up region ids in the PUBLISH_LOCAL application meta-data and reads the country of the
 * app's resource locale; one lazily created singleton serves both.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.system.AppInfoHelper;

/**
 * Region ids and the device locale.
 */
public class LocaleUtils {

    private static volatile LocaleUtils instance;

    public static LocaleUtils getInstance() {
        if (instance == null) {
            synchronized (LocaleUtils.class) {
                if (instance == null) {
                    instance = new LocaleUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Id of a region: its position in the PUBLISH_LOCAL meta-data ("country:region,..."), -1 when absent.
     */
    public int getLocaleId(Context context, String locale) {
        ApplicationInfo appInfo = AppInfoHelper.getApplicationInfo(context);
        Object value = appInfo == null || appInfo.metaData == null ? null : appInfo.metaData.get("PUBLISH_LOCAL");
        if (value == null || locale == null) {
            return -1;
        }
        // With meta-data cn:CN,us:US, the locale us matches the region part of the second entry
        // and returns 1; case and the spaces around the region are ignored.
        String[] entries = String.valueOf(value).split(",");
        for (int i = 0; i < entries.length; i++) {
            String[] pair = entries[i].split(":");
            // Entries without exactly one colon are skipped but still count toward the index.
            if (pair.length == 2 && locale.equalsIgnoreCase(pair[1].trim())) {
                return i;
            }
        }
        return -1;
    }

    /** Country of the locale the app's resources use. */
    public String getLocaleCountry(Context context) {
        // Takes the first of the configuration's locales, which is the one with the highest
        // priority.
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }
}
