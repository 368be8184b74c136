// Stand-in for ZMaticoo rewarded video (RewardedVideoAd): load and show report on the main looper, a show plays to the reward; MaticooAds.failWith makes them fail (an empty one fails a load with no error object).
package com.maticoo.sdk.ad.video;

import android.os.Handler;
import android.os.Looper;

import com.maticoo.sdk.MaticooAds;
import com.zmaticoo.sdk.ads.rewardads.MaticooRewardInfo;
import com.zmaticoo.sdk.base.common.MaticooIds;
import com.zmaticoo.sdk.flow.model.ComponentError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class RewardedVideoAd {

    // Listener and ready state per placement id.
    private static final Map<String, RewardedVideoListener> listeners = new HashMap<>();
    private static final Set<String> ready = new HashSet<>();

    private RewardedVideoAd() {
    }

    public static boolean isReady(String pid) {
        return ready.contains(pid);
    }

    public static void destroy(String pid) {
        listeners.remove(pid);
        ready.remove(pid);
    }

    public static void setAdListener(String pid, RewardedVideoListener listener) {
        listeners.put(pid, listener);
    }

    public static void loadAd(String pid) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RewardedVideoListener listener = listeners.get(pid);
            if (MaticooAds.failWith != null) {
                ready.remove(pid);
                if (listener != null) {
                    listener.onRewardedVideoAdLoadFailed(new MaticooIds(), MaticooAds.failWith.isEmpty() ? null : new ComponentError(ComponentError.FAILED, MaticooAds.failWith));
                }
                return;
            }
            ready.add(pid);
            if (listener != null) {
                listener.onRewardedVideoAdLoadSuccess(new MaticooIds());
            }
        });
    }

    // A show is shown, starts, is clicked, completes, rewards and closes, in that order.
    public static void showAd(String pid) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RewardedVideoListener listener = listeners.get(pid);
            MaticooIds ids = new MaticooIds();
            if (MaticooAds.failWith != null) {
                if (listener != null) {
                    listener.onRewardedVideoAdShowFailed(ids, new ComponentError(ComponentError.FAILED, MaticooAds.failWith));
                }
                return;
            }
            ready.remove(pid);
            if (listener == null) {
                return;
            }
            listener.onRewardedVideoAdShowed(ids);
            listener.onRewardedVideoAdStarted(ids);
            // Every show here reports a click and a reward, whereas the SDK reports a click only
            // on a user's tap.
            listener.onRewardedVideoAdClicked(ids);
            listener.onRewardedVideoAdCompleted(ids);
            listener.onRewardedVideoAdRewarded(ids, new MaticooRewardInfo());
            listener.onRewardedVideoAdClosed(ids);
        });
    }
}
