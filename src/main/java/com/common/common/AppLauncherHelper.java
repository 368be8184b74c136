/*
 * Counts calendar days since the first call, persisting the first-launch time in a private
 * SharedPreferences file named after the package with a "_preferences" suffix.
 */
package com.common.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Launch-day index: days since the first launch.
 */
public class AppLauncherHelper {

    private static final String FIRST_LAUNCH_KEY = "AppFirstLaunchTime";

    /** Number of calendar days since the stored first-launch date (0 on the first day). */
    public static int getLauncherDays(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long firstLaunch = prefs.getLong(FIRST_LAUNCH_KEY, 0L);
        // The first call stores the current time, so it always returns 0.
        if (firstLaunch == 0L) {
            firstLaunch = now;
            prefs.edit().putLong(FIRST_LAUNCH_KEY, firstLaunch).apply();
        }
        // rounded, so a daylight-saving change between the two dates does not shift the count
        long days = Math.round((startOfDay(now) - startOfDay(firstLaunch)) / (24 * 3600 * 1000.0));
        // A clock set back before the stored date would give a negative count; it is clamped to 0.
        return (int) Math.max(0, days);
    }

    /**
     * Midnight of the given instant in the device's default time zone.
     */
    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
