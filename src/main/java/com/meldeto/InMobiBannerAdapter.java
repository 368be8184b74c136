/*
 * Wraps an InMobi banner in the SDK's ad adapter. startRequestAd parses the configured ids and
 * starts SDK init if it is not done yet. Otherwise it builds a non-refreshing banner inside a
 * centred 320x50 dp RelativeLayout on the UI thread and loads it. The shared bannerAdListener
 * turns SDK callbacks into the base class's notify calls, and in bidding mode it reports a price
 * taken from the bid. startShowAd adds the prepared container to the host view. Because the SDK
 * impression can arrive before or after startShowAd, the two volatile flags decide which side
 * calls notifyShowAd.
 */
package com.meldeto;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Map;

import ads.sdk.AdAdapter;
import ads.sdk.InmobiInitManager;
import listener.AdLoadContext;
import config.AdPlatConfig;
import config.AdzConfig;
import util.LogUtil;

/**
 * Inmobi Banner
 */
public class InMobiBannerAdapter extends AdAdapter {

    //平台id
    public final static int ADPLAT_ID = 106;
    public final static int ADPLAT_C2S_ID = 850;

    /**
     * Placement id parsed from the second configured id; the banner is built with it on the UI
     * thread.
     */
    private Long mPid;// Property ID
    private InMobiBanner mBanner;//广告 InMobiBanner instance
    private RelativeLayout adContainer;

    /**
     * isNotifyShow remembers an impression that came before startShowAd, and startShowBannerAd
     * records that startShowAd has run. Both are read by the SDK callback and by the show path, so
     * volatile keeps writes visible across threads.
     */
    private volatile boolean isNotifyShow = false,startShowBannerAd = false;
    public InMobiBannerAdapter(ViewGroup viewGroup, Context ctx, AdPlatConfig adPlatConfig,
                               AdzConfig adzConfig, AdLoadContext adLoadContext) {
        super(viewGroup, ctx, adPlatConfig, adzConfig, adLoadContext);
    }

    private void log(String msg) {
        // The prefix tells bidding and non-bidding logs apart.
        LogUtil.LogDByDebug((isBidding()?adPlatConfig.platId+"------Inmobi C2S Banner ":adPlatConfig.platId+"------Inmobi Banner ") + msg);
    }

    /**
     * Releases the listener reference, empties and drops the container, then destroys the banner,
     * so a later show finds no container and adds nothing.
     */
    @Override
    public void onFinishClearCache() {
        if (bannerAdListener != null) {
            bannerAdListener = null;
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
        if (mBanner != null) {
            mBanner.destroy();
            mBanner = null;
        }
    }

    @Override
    public void onPause() {
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    @Override
    public void onResume() {
        if (null != mBanner) {
            mBanner.resume();
        }
    }

    /**
     * Start requesting ads to see the return result
     *
     * @return true ，Ad request not blocked；false ，Ad request blocked
     */
    @Override
    public boolean startRequestAd() {
        // adIdVals holds "accountId,placementId". The placement must be numeric; anything else
        // makes Long.parseLong throw and the request return false.
        String[] ids = adPlatConfig.adIdVals.split(",");

        // A value without a comma, such as "abc", has no placement part, so the request is
        // refused.
        if (ids.length < 2) {
            return false;
        }

        String accountId = ids[0];
        String placementId = ids[1];
        try {
            mPid = Long.parseLong(placementId);
        } catch (NumberFormatException e) {
            return false;
        }
        log("pid : " + mPid);

        // An empty account part, as in ",123", fails here even though the placement parsed.
        if (TextUtils.isEmpty(accountId) || mPid == null) {
            return false;
        }

        // ctx is cast to Activity here and in every later check, so this adapter needs an Activity
        // context.
        if (ctx == null || (((Activity)ctx).isFinishing())) {
            return false;
        }

        // When the SDK is not initialised, this only starts init with the account id and refuses
        // the request; a later request can go ahead once isInit reports true.
        if(!InmobiInitManager.getInstance().isInit()){
            InmobiInitManager.getInstance().initSDK(ctx,accountId,null);
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The banner is a view, so it and its container are created inside the UI-thread
                // runnable rather than on the calling thread.
                mBanner = new InMobiBanner(ctx, mPid);

                // With auto refresh off, the banner keeps the single creative this load returns;
                // the animation is turned off as well.
                mBanner.setEnableAutoRefresh(false);
                mBanner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
                // The listener is attached before load() so that the load callbacks reach this
                // adapter.
                if (bannerAdListener != null) {
                    mBanner.setListener(bannerAdListener);
                }

                adContainer = new RelativeLayout(ctx);
                // One set of params sizes both the container and the banner at 320x50 dp,
                // converted to pixels by dp2px.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp2px(320), dp2px(50));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                adContainer.setLayoutParams(params);

                if(mBanner!=null){
                    adContainer.addView(mBanner,params);
                    if (null != mBanner) {
                        mBanner.load();
                    }
                }
            }
        });
        // True only means the load was posted; success or failure arrives later through
        // bannerAdListener.
        return true;
    }

    private int dp2px(int dpValue) {
        // Rounds to the nearest pixel: at density 2.75, 50 dp gives 137.5 + 0.5 = 138 px and 320
        // dp gives 880 px.
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void startShowAd() {
        log(" startShowAd startShowBannerAd "+startShowBannerAd);
        // The flag is set before the UI post, so an impression that arrives while the post waits
        // calls notifyShowAd directly.
        startShowBannerAd = true;
        if (ctx == null || (((Activity)ctx).isFinishing()) ) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The container exists only after startRequestAd's runnable has run; if it is
                // missing, nothing is added.
                if (null != adContainer) {
                    addAdView(adContainer);

                    // Replays an impression the SDK reported before startShowAd was called.
                    if (isNotifyShow) {
                        notifyShowAd();
                    }
                }
            }
        });
    }

    private BannerAdEventListener bannerAdListener = new BannerAdEventListener() {
        @Override
        public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo info) {
            // Loads that finish after the base class has timed the request out are dropped without
            // any notify call.
            if(isTimeOut){
                return;
            }
            if(ctx == null || (((Activity)ctx).isFinishing())){
                return;
            }

            log("onAdLoadSucceeded");
            if (info != null) {
                String creativeId = info.getCreativeID();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
            if (isBidding()) {
                // The bid is divided by 1000 to get the reported value, so a bid of 2500 reports
                // 2.5. A bid that is missing or zero is reported as a failure with code -999.
                if (info != null && info.getBid() > 0) {
                    double ecpm = info.getBid() / 1000.0d;
                    log("ecpm:" + ecpm);
                    notifyRequestAdSuccess(ecpm);
                } else {
                    notifyRequestAdFail(-999, "bidding price null");
                }
            } else {
                notifyRequestAdSuccess();
            }
        }


        @Override
        public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
            log("onAdLoadFailed: " + inMobiAdRequestStatus.getMessage());
            // The ordinal of the status code enum is passed on as the numeric error code.
            notifyRequestAdFail(inMobiAdRequestStatus.getStatusCode().ordinal(),inMobiAdRequestStatus.getMessage());
        }

        @Override
        public void onAdFetchSuccessful(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
            // Fetch callbacks are only logged; load success and failure drive the notify calls.
            log(" onAdFetchSuccessful "+ ((adMetaInfo != null) ? ( adMetaInfo.getBid() / 1000.0d) :""));
        }

        @Override
        public void onAdFetchFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            log( " onAdFetchFailed inMobiAdRequestStatus "+inMobiAdRequestStatus.getMessage());
        }

        @Override
        public void onAdImpression(@NonNull InMobiBanner inMobiBanner) {
            log("onAdImpression startShowBannerAd "+startShowBannerAd);
            // If show has already started, the impression is reported now; otherwise it is stored
            // for startShowAd.
            if (startShowBannerAd) {
                notifyShowAd();
            } else {
                isNotifyShow = true;
            }
        }

        @Override
        public void onAdClicked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdDismissed(InMobiBanner inMobiBanner) {
            log("onAdDismissed");
            // A dismissed banner is reported to the base class as a closed ad.
            notifyCloseAd();
        }

        @Override
        public void onAdDisplayed(InMobiBanner inMobiBanner) {
            log("onAdDisplayed");
        }

        @Override
        public void onUserLeftApplication(InMobiBanner inMobiBanner) {
            log("onUserLeftApplication");
        }
    };

}
