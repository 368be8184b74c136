// Stand-in for the BidMachine SDK entry class: initialize reports on the main looper (it has no failure callback); the privacy settings are kept for reading.
package io.bidmachine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class BidMachine {

    /** Last values given to the privacy setters. */
    public static Boolean subjectToGDPR;
    public static boolean consentGiven;
    public static String consentString;
    public static Boolean coppa;

    private BidMachine() {
    }

    public static void setSubjectToGDPR(Boolean subject) {
        subjectToGDPR = subject;
    }

    public static void setConsentConfig(boolean hasConsent, String consent) {
        consentGiven = hasConsent;
        consentString = consent;
    }

    public static void setCoppa(Boolean isCoppa) {
        coppa = isCoppa;
    }

    public static void initialize(Context context, String sellerId, InitializationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onInitialized();
            }
        });
    }
}
