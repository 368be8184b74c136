// Stand-in for the Vungle SDK entry (VungleAds): init and native ad results report on the main looper; failWith is the failure switch for init, loads and shows.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class VungleAds {

    /** Failure switch: when set, init, load and show report a VungleError with this message. */
    public static String failWith = null;

    private VungleAds() {
    }

    public static void init(Context context, String appId, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failWith != null) {
                listener.onError(new VungleError(VungleError.FAILED, failWith));
            } else {
                listener.onSuccess();
            }
        });
    }

    public static String getBiddingToken(Context context) {
        // This is a fixed token here, whereas Vungle builds a bidding token from its own state.
        return "";
    }
}
