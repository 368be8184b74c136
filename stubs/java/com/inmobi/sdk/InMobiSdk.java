// Stand-in for the InMobi SDK entry class: init reports on the main looper; failWith is the failure switch for init and banner loads.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class InMobiSdk {

    /** Failure switch: when set, init completes with an Error and banner loads fail (NO_FILL) with this message. */
    public static String failWith = null;

    /** Bid each loaded banner reports. */
    public static double bid = 1.0;

    /** Consent object of the last init. */
    public static JSONObject consent;

    /** Last value given to setIsAgeRestricted. */
    public static boolean ageRestricted;

    private InMobiSdk() {
    }

    /**
     * The account id and context are ignored, and only failWith decides failure, where the real
     * SDK checks the account.
     */
    public static void init(Context context, String accountId, JSONObject consentObject, SdkInitializationListener listener) {
        consent = consentObject;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInitializationComplete(failWith == null ? null : new Error(failWith));
            }
        });
    }

    public static void setIsAgeRestricted(boolean isAgeRestricted) {
        ageRestricted = isAgeRestricted;
    }
}
