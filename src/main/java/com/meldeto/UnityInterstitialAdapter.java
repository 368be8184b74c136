/*
 * Wraps a Unity Ads interstitial. startRequestAd reads a game id and a placement id, initialises
 * the SDK and loads the placement once init succeeds. The load listener sets adLoaded and notifies
 * success. startShowAd shows the placement on the UI thread with a listener that forwards start,
 * click, failure and completion. adLoaded is the shared state: it is set by the load callback and
 * cleared at each load, show, timeout and cache clear while the activity is alive.
 */
package com.meldeto;

import android.app.Activity;
import android.content.Context;

import com.common.common.utils.SharedPreferencesUtil;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import config.AdzConfig;
import config.InterstitialConfig;
import listener.InterstitialListener;
import ads.sdk.BaseInterstitialAdapter;
import ads.sdk.UnitySdkManager;
import util.LogUtil;

public class UnityInterstitialAdapter extends BaseInterstitialAdapter {

    public static final int ADPLAT_ID = 642;
    /**
     * True only between a load callback and the next load, show, timeout or cache clear.
     */
    private boolean adLoaded = false;
    private String placementId = null;

    public UnityInterstitialAdapter(Context ctx, InterstitialConfig initConf, AdzConfig adzConfig, InterstitialListener listener) {
        super(ctx, initConf, adzConfig, listener);
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Unity Interstitial ";
        LogUtil.LogDByDebug(tag + msg);
    }

    @Override
    public boolean isLoaded() {
        log("isLoaded " + adLoaded);
        return adLoaded;
    }

    @Override
    public int getShowOutTime() {
        // When the "UNITY_IS_SHOW_FLAG" preference is false or absent, the show timeout is a fixed
        // 60,000 ms; otherwise the base value applies.
        boolean isCacheUnity = SharedPreferencesUtil.getInstance().getBoolean("UNITY_IS_SHOW_FLAG", false);
        if (!isCacheUnity) {
            int outTime = 60 * 1000;
            log("getShowOutTime unity set 60 s");
            return outTime;
        }
        return super.getShowOutTime();
    }
    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        // A timeout marks the ad not loaded before finishing.
        adLoaded = false;
        finish();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // The flag is only cleared while the activity is still running.
        if (ctx != null && !((Activity) ctx).isFinishing()) {

            adLoaded = false;
        }
    }

    private IUnityAdsLoadListener mUnityLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            log("onUnityAdsAdLoaded s " + placementId);
            // Repeated load callbacks notify success only once until the flag is cleared again.
            if(!adLoaded){
                adLoaded = true;
                notifyRequestAdSuccess();
            }

        }

        @Override
        public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
            log("onUnityAdsFailedToLoad 广告 error :" + unityAdsLoadError.name());
            // The load error's enum ordinal is passed as the failure code.
            notifyRequestAdFail(unityAdsLoadError.ordinal(), message);
        }
    };

    @Override
    public boolean startRequestAd() {
        String[] ids = adPlatConfig.adIdVals.split(",");
        // both the game id and the placement id are required
        if (ids.length < 2) {
            return false;
        }
        String gameId = ids[0];
        // Example: "g1,p1,x" gives game id g1 and placement p1; extra ids are ignored.
        placementId = ids[1];
        UnitySdkManager.getInstance().initSDK(ctx, gameId, new SdkInitManager.InitCallback() {
            @Override
            public void onInitSucceed(Object value) {
                log("广告开始请求 placementId:" + placementId);
                // Cleared just before loading, so only this load's callback sets it.
                adLoaded = false;
                UnityAds.load(placementId, mUnityLoadListener);
            }

            @Override
            public void onInitFail(Object value) {
                // Init failure is reported with code -999.
                notifyRequestAdFail(-999, "init fail");
            }
        });

        // This returns true as soon as initialisation is started. The load result arrives later
        // through mUnityLoadListener; a failed init is notified as a request failure.
        return true;
    }

    private IUnityAdsShowListener mUnityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
            log("onUnityAdsShowFailure error: " + message);
            notifyShowAdError(unityAdsShowError.ordinal(),message);
            // A show failure sends the error and then a close, so the host treats the ad as
            // finished.
            notifyCloseAd();
        }

        @Override
        public void onUnityAdsShowStart(String s) {
            log("onUnityAdsShowStart  ");
            notifyShowAd();
        }

        @Override
        public void onUnityAdsShowClick(String s) {
            log("onUnityAdsShowClick  ");
            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            log("onUnityAdsShowComplete  ");
            // Any completion state closes the ad.
            notifyCloseAd();
        }
    };

    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    log("startShowAd:" + placementId);
                    UnityAds.show((Activity) ctx, placementId, mUnityShowListener);
                }
            });

            // Cleared as soon as the show is scheduled, before it runs, so isLoaded is false once
            // a show is requested.
            adLoaded = false;
        }

    }
}
