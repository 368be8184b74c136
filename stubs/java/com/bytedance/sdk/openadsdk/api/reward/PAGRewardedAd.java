// Stand-in for Pangle PAGRewardedAd: a rewarded ad; load results and, on show, shown, revenue, click, reward and dismiss are posted on the main looper; failWith is the failure switch.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;

public class PAGRewardedAd {

    /** Failure switch: when set, every load fails with code 20001 (no fill) and this message. */
    public static String failWith = null;

    /** Revenue each loaded ad reports, as Pangle gives it (a decimal string). */
    public static String revenue = "0.001";

    private final PAGRevenueInfo revenueInfo;
    private PAGRewardedAdInteractionCallback interactionCallback;
    private boolean shown;

    private PAGRewardedAd(String slotId) {
        revenueInfo = new PAGRevenueInfo(new PAGAdEcpmInfo("pangle", slotId, revenue));
    }

    public static void loadAd(String slotId, PAGRewardedRequest request, PAGRewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (failWith != null) {
                callback.onError(new PAGErrorModel(20001, failWith));
            } else {
                callback.onAdLoaded(new PAGRewardedAd(slotId));
            }
        });
    }

    /** A loaded ad can be shown once. */
    public boolean isReady() {
        return !shown;
    }

    public void setAdInteractionCallback(PAGRewardedAdInteractionCallback callback) {
        interactionCallback = callback;
    }

    public PAGRevenueInfo getPAGRevenueInfo() {
        return revenueInfo;
    }

    // Shown, revenue, one click, the reward at the end, then dismissed.
    public void show(Activity activity) {
        shown = true;
        // The activity goes unused, where the real ad opens a full-screen view from it; no show
        // failure is ever reported.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (interactionCallback == null) {
                return;
            }
            interactionCallback.onAdShowed();
            interactionCallback.onAdReturnRevenue(revenueInfo.getWinEcpm());
            interactionCallback.onAdClicked();
            interactionCallback.onUserEarnedReward(new PAGRewardItem());
            interactionCallback.onAdDismissed();
        });
    }
}
