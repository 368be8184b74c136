// Stand-in for Google Mobile Ads MobileAds: initialize reports the adapters' states on the main looper; AdRequest.failWith is the failure switch.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Map;

public class MobileAds {

    private MobileAds() {
    }

    // AdMob's own adapter is the one entry: not ready, with failWith as its description, while the switch is set.
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // This reads only failWith on the next main-looper turn and starts no adapters, unlike the
        // real SDK.
        new Handler(Looper.getMainLooper()).post(() -> {
            Map<String, AdapterStatus> statuses = new HashMap<>();
            statuses.put(MobileAds.class.getName(), AdRequest.failWith == null
                    ? new AdapterStatus(AdapterStatus.State.READY, "")
                    : new AdapterStatus(AdapterStatus.State.NOT_READY, AdRequest.failWith));
            listener.onInitializationComplete(new InitializationStatus(statuses));
        });
    }
}
