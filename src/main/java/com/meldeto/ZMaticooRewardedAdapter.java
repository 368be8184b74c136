/*
 * Adapts the zMaticoo rewarded-video SDK, driven through static RewardedVideoAd calls keyed by
 * placement id, to VideoAdapter. startRequestAd splits adIdVals into an app id and a placement id,
 * initializes through ZMaticooSdkManager, and loadVideo registers the shared listener and starts
 * the load. The listener then maps the SDK's load, show, reward, click and close events onto the
 * base notify methods. isLoaded, startShowAd and onFinishClearCache all act on mPid, so they rely
 * on startRequestAd having set it first.
 */
package com.meldeto;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.maticoo.sdk.ad.video.RewardedVideoAd;
import com.maticoo.sdk.ad.video.RewardedVideoListener;
import com.zmaticoo.sdk.ads.rewardads.MaticooRewardInfo;
import com.zmaticoo.sdk.base.common.MaticooIds;
import com.zmaticoo.sdk.flow.model.ComponentError;

import ads.sdk.VideoAdapter;
import ads.sdk.ZMaticooSdkManager;
import util.LogUtil;
import config.AdzConfig;
import config.VideoConfig;
import pool.AdPool;

public class ZMaticooRewardedAdapter extends VideoAdapter {

    private static final String TAG = "------ZMaticoo Video ";
    public static final int ADPLAT_ID = 258;

    /**
     * Latches after the first show failure so repeated failures notify only once; loadVideo resets
     * it for the next ad.
     */
    private boolean isReportShowError = false;

    private String mPid;
    private RewardedVideoListener mRewardedVideoListener = new RewardedVideoListener() {
        @Override
        public void onRewardedVideoAdLoadSuccess(MaticooIds ids) {
            log("onRewardedVideoAdLoadSuccess ");
            notifyRequestAdSuccess();
        }

        @Override
        public void onRewardedVideoAdLoadFailed(MaticooIds ids, ComponentError error) {
            String errorMsg = "";
            if (error != null) {
                errorMsg = "errcode: " + error.getErrorCode() + " errMsg: " + error.getMessage();
            }
            log("onRewardedVideoAdLoadFailed " + errorMsg);
            notifyRequestAdFail(error != null ? error.getErrorCode() : -999, error != null ? error.getMessage() : "error is null");
        }

        @Override
        public void onRewardedVideoAdStarted(MaticooIds ids) {
            log("onRewardedVideoAdStarted ");
            notifyVideoStarted();
        }

        @Override
        public void onRewardedVideoAdShowed(MaticooIds ids) {
            log("onRewardedVideoAdShowed ");
        }

        @Override
        public void onRewardedVideoAdShowFailed(MaticooIds ids, ComponentError error) {
            log("onRewardedVideoAdShowFailed ");
            if (isReportShowError) return;
            isReportShowError = true;;
            notifyShowAdError(error.getErrorCode(), error.getMessage());
        }

        @Override
        public void onRewardedVideoAdRewarded(MaticooIds ids, MaticooRewardInfo rewardInfo) {
            log("onRewardedVideoAdRewarded ");
            notifyVideoRewarded("");
            notifyVideoCompleted();
        }

        @Override
        public void onRewardedVideoAdClosed(MaticooIds ids) {
            log("onRewardedVideoAdClosed ");
            // Close is notified 150 ms later on the main thread instead of inside the SDK
            // callback.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyCloseVideoAd();
                }
            }, 150);
        }

        @Override
        public void onRewardedVideoAdClicked(MaticooIds ids) {
            log("onRewardedVideoAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onRewardedVideoAdCompleted(MaticooIds ids) {
            // Completion is notified from the reward callback instead of here.
            log("onRewardedVideoAdCompleted ");

        }

    };

    public ZMaticooRewardedAdapter(Context context, VideoConfig videoConfig, AdzConfig adzConfig, AdPool adPool) {
        super(context, videoConfig, adzConfig, adPool);
    }

    @Override
    public boolean isLoaded() {
        // Readiness is checked against whatever mPid the last startRequestAd stored.
        return RewardedVideoAd.isReady(mPid);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // destroy drops the SDK's hold on the listener; the adapter keeps it for a later request
        RewardedVideoAd.destroy(mPid);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    private void loadVideo() {
        log("loadVideo ");
        // The listener is registered before loadAd so the load result for this placement reaches
        // it.
        RewardedVideoAd.setAdListener(mPid, mRewardedVideoListener);
        RewardedVideoAd.loadAd(mPid);
        isReportShowError = false;
    }

    @Override
    public boolean startRequestAd() {
        if(ctx == null || ((Activity)ctx).isFinishing())
            return false;
        log("startRequestAd ");
        // adIdVals is read as "appId,placementId"; fewer than two parts refuses the request, and
        // mPid is kept for later readiness, show and destroy calls.
        String[] pidContent = adPlatConfig.adIdVals.split(",");
        if (pidContent.length < 2) {
            log("参数配置错误 ");
            return false;
        }
        String appId = pidContent[0];
        mPid = pidContent[1];

        ZMaticooSdkManager.getInstance().initSDK(ctx, appId, new SdkInitManager.InitCallback() {
            @Override
            public void onInitSucceed(Object o) {
                loadVideo();
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail(-999, "init fail");
            }
        });

        // True only means init was started; a failed init is notified as a request failure.
        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if(ctx == null || ((Activity)ctx).isFinishing())
            return;

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is re-checked on the UI thread at show time; an ad that is not ready
                // is skipped without notification.
                if(isLoaded()) {
                    RewardedVideoAd.showAd(mPid);
                }
            }
        });
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

}
