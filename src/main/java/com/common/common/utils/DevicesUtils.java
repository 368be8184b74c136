/*
 * Gathers device facts for the rest of the app: ids from ANDROID_ID and Build fields, a display
 * summary, the network type, and the SIM and locale countries. Methods without a Context take the
 * application from UserAppHelper, so that application must already be set. getNetworkType reads
 * the active network's transports from ConnectivityManager and, for cellular with isPhoneEnv, maps
 * the TelephonyManager data network type through getGeneration.
 */
package com.common.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.UUID;

import app.core.UserAppHelper;

/**
 * Device information.
 */
public class DevicesUtils {

    /** The device's ANDROID_ID. */
    public static String getDeviceId() {
        // Reads the secure setting through the application's content resolver.
        return Settings.Secure.getString(UserAppHelper.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The device's code name (Build.DEVICE). */
    public static String getDeviceCode(Context context) {
        return Build.DEVICE;
    }

    public static String getSystemInfo() {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /** Maker, model, system and screen size. */
    public static String getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example result: maker,model,Android 13 (API 33),1080x2400, with the screen size given in
        // pixels.
        return Build.MANUFACTURER + "," + Build.MODEL + "," + getSystemInfo() + "," + metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /** A stable id built from the ANDROID_ID, the maker and the model. */
    public static String getDeviceUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // nameUUIDFromBytes makes a name-based (MD5) UUID, so the same id, maker and model always
        // give the same string; a null ANDROID_ID is concatenated as the text null rather than
        // failing.
        return UUID.nameUUIDFromBytes((androidId + Build.MANUFACTURER + Build.MODEL).getBytes()).toString();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * "WIFI", "MOBILE", "OTHER" or "NONE"; with isPhoneEnv a cellular network is named by its
     * generation ("2G" ... "5G") when the phone state may be read.
     */
    public static String getNetworkType(boolean isPhoneEnv) {
        Context context = UserAppHelper.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager, no active network, or no capabilities for that network all end
        // as NONE.
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "NONE";
        }
        // Wi-Fi is checked first, so a network that also has a cellular transport reports WIFI.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        // An active network with neither Wi-Fi nor a cellular transport, such as Ethernet, is
        // reported as OTHER.
        if (!caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "OTHER";
        }
        if (isPhoneEnv) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // getDataNetworkType needs permission to read the phone state; without it the
                // SecurityException is caught and the result falls back to MOBILE.
                String generation = getGeneration(tm.getDataNetworkType());
                // Unlisted network types map to null, and those also fall back to MOBILE.
                if (generation != null) {
                    return generation;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return "MOBILE";
    }

    /**
     * Maps a TelephonyManager network type to its generation label, e.g. NETWORK_TYPE_HSPAP gives
     * 3G and NETWORK_TYPE_NR gives 5G; IWLAN counts as 4G.
     */
    private static String getGeneration(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return null;
        }
    }

    /** Whether the system is Android 5.0 (API 21) or newer. */
    public static boolean isDeviceSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Country of the SIM card, upper case; "" when there is none. */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getSimCountryIso();
        // Locale.ROOT keeps the upper-casing independent of the device language, so us always
        // becomes US.
        return country == null ? "" : country.toUpperCase(Locale.ROOT);
    }

    /** Country of the system's default locale. */
    public static String getDeviceCountry(Context context) {
        // Reads the default locale rather than the SIM, so the result is empty when that locale
        // has no country.
        return Locale.getDefault().getCountry();
    }
}
