// Stand-in for Mintegral MBBidNativeHandler: loads one native ad with a bid token; load results and, on registerView, impression and click are posted on the main looper (see BidManager).
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mbridge.msdk.mbbid.out.BidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MBBidNativeHandler {

    private NativeListener.NativeAdListener adListener;
    private String creativeId;
    private boolean released;

    /**
     * The properties and context are ignored here, so every placement and unit loads alike.
     */
    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        adListener = listener;
    }

    public void bidLoad(String token) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (released || adListener == null) {
                return;
            }
            if (BidManager.failWith != null) {
                adListener.onAdLoadError(BidManager.failWith);
                return;
            }
            creativeId = UUID.randomUUID().toString();
            List<Campaign> campaigns = new ArrayList<>();
            campaigns.add(new Campaign());
            adListener.onAdLoaded(campaigns, 0);
        });
    }

    public String getCreativeIdWithUnitId() {
        return creativeId;
    }

    // Showing the registered view reports one impression, then one click.
    public void registerView(View view, Campaign campaign) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (released || adListener == null) {
                return;
            }
            adListener.onLoggingImpression(0);
            // A click is reported on every registration here, whereas Mintegral reports one only
            // when the user taps the registered view.
            adListener.onAdClick(campaign);
        });
    }

    public void bidRelease() {
        released = true;
    }
}
