// Stand-in for Unity Ads (UnityAds): init, load and show report on the main looper; failWith is the failure switch for all three.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {

    /** Failure switch: when set, init, load and show report a failure with this message. */
    public static String failWith = null;

    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    public enum UnityAdsLoadError { NO_FILL }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED }

    private UnityAds() {
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        post(() -> {
            if (listener == null) {
                return;
            }
            if (failWith != null) {
                listener.onInitializationFailed(UnityAdsInitializationError.INTERNAL_ERROR, failWith);
            } else {
                listener.onInitializationComplete();
            }
        });
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        post(() -> {
            if (failWith != null) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, failWith);
            } else {
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    // A show starts, is clicked and completes, in that order.
    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        post(() -> {
            if (failWith != null) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, failWith);
                return;
            }
            listener.onUnityAdsShowStart(placementId);
            // Every show here reports a click and a COMPLETED state, whereas Unity Ads reports a
            // click only on a user's tap and can end with SKIPPED.
            listener.onUnityAdsShowClick(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
