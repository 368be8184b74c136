/*
 * Sells a banner slot through Mintegral client-side bidding and then shows the winning native ad.
 * preLoadBid reads the unit id from the comma-separated config and asks a BidManager for a price.
 * It reports the price through notifyBidPrice and keeps the bid response in responsed.
 * receiveBidResult sends a win or loss notice on that response, and startRequestAd creates an
 * MBBidNativeHandler on the UI thread and loads with the response's bid token. mNativeAdListener
 * renders the first returned campaign into cacheNativeBannerView, which startShowAd registers and
 * adds. The calls must come in that order: bidLoad runs only once responsed is set, and showing
 * needs the cached view.
 */
package com.meldeto;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import ads.sdk.AdAdapter;
import ads.MintegralSdkManager;
import bidding.BidRequest;
import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdLoadContext;
import util.LogUtil;
import views.NativeBannerView;

import java.util.List;
import java.util.Map;

public class MintegralC2sNativeBanner extends AdAdapter {
    /**
     * First campaign of the last load. startShowAd needs it, the handler and the cached view
     * before it does anything.
     */
    private Campaign campaign = null;
    /**
     * Holds the built view even when rendering later fails; only cacheNativeBannerView is used for
     * showing.
     */
    private NativeBannerView mNativeBannerView;

    /**
     * Set only in onRenderSuccess, so after a failed render startShowAd finds null and shows
     * nothing.
     */
    private NativeBannerView cacheNativeBannerView = null;
    /**
     * Created in startRequestAd on the UI thread; onFinishClearCache releases it and sets it back
     * to null.
     */
    private MBBidNativeHandler mMBNativeHandler;

    public static final int ADPLAT_C2S_ID = 327;

    public MintegralC2sNativeBanner(ViewGroup adsLayout, Context context, AdPlatConfig adPlatConfig, AdzConfig adzConfig, AdLoadContext adLoadListener) {
        super(adsLayout, context, adPlatConfig, adzConfig, adLoadListener);
    }

    private void log(String msg) {
        String className = adPlatConfig.platId + "------Mintegral C2S Native Banner ";
        LogUtil.LogDByDebug(className + msg);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (mNativeAdListener != null) {
            mNativeAdListener = null;
        }
        // The handler is released and its listener detached before the reference is dropped, so it
        // can no longer call into this adapter.
        if (mMBNativeHandler != null) {
            mMBNativeHandler.bidRelease();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
        }
        if (campaign != null) {
            campaign = null;
        }

        if (cacheNativeBannerView != null) {
            cacheNativeBannerView = null;
        }
    }

    /**
     * Third config entry, set by preLoadBid; startRequestAd parses the config again rather than
     * reading this field.
     */
    public String mUnitid = null;

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        ///////////////////获取配置ID//////////////////////
        String[] ids = adPlatConfig.adIdVals.split(",");
        // The config must hold at least three comma-separated entries, for example "app,key,unit"
        // gives unit id "unit"; with fewer there is no bid.
        if (ids.length < 3) {
            return null;
        }
        mUnitid = ids[2];
        if (TextUtils.isEmpty(mUnitid)) {
            return null;
        }

        // The cast assumes ctx is an Activity; a finishing Activity gets no bid.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }
        boolean isInit = MintegralSdkManager.getInstance().isInit();
        // If the SDK is not ready, initialization starts with the whole config string and null is
        // returned, so this round places no bid.
        if (!isInit) {
            MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }
        String placementId = "";
        // The bid is made with an empty placement id and the configured unit id.
        BidManager mBidManager = new BidManager(placementId, mUnitid);
        mBidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                log("onFailed msg " + msg);
                // A failed bid is reported as price 0.
                notifyBidPrice(0);
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                log("onSuccessed bidResponsed " + bidResponsed);
                // Without a token there is nothing to load later, and without a price there is
                // nothing to compare, so both cases bid 0.
                if (bidResponsed == null || TextUtils.isEmpty(bidResponsed.getBidToken()) || TextUtils.isEmpty(bidResponsed.getPrice())) {
                    notifyBidPrice(0);
                    return;
                }

                // The returned price is divided by 1000, for example "1500" becomes 1.5.
                double price = Double.parseDouble(bidResponsed.getPrice()) / 1000d;
                // Stored before the price is reported, so receiveBidResult and startRequestAd can
                // already use it.
                responsed = bidResponsed;
                notifyBidPrice(price);
            }
        });
        mBidManager.bid();


        // Returns at once; the real price arrives later through the listener's notifyBidPrice
        // call.
        return new BidRequest();
    }

    private BidResponsed responsed;

    @Override
    public void receiveBidResult(boolean isWin, double inBidWinPrice, String winnerPlatId, Map<String, Object> otherAdPlatId) {
        super.receiveBidResult(isWin, inBidWinPrice, winnerPlatId, otherAdPlatId);
        // With no successful bid response there is nothing to send a notice on.
        if (responsed == null) {
            return;
        }

        if (isWin) {
            responsed.sendWinNotice(ctx);
        } else {
            // Every loss is reported with the not-highest-price reason, whoever won.
            int lossNoticeType = BidLossCode.bidPriceNotHighest();
            responsed.sendLossNotice(ctx, lossNoticeType);
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        ///////////////////获取配置ID//////////////////////
        String[] ids = adPlatConfig.adIdVals.split(",");
        // Same three-entry rule as preLoadBid; only the app id and unit id must be non-empty,
        // while the key is not checked.
        if (ids.length < 3) {
            return false;
        }
        String appId = ids[0];
        String key = ids[1];
        String unitid = ids[2];
        log(" unitid: " + unitid);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String placementId = "";
                Map<String, Object> properties = MBBidNativeHandler.getNativeProperties(placementId, unitid);
                properties.put("ad_num", 1); // 请求广告条数
                properties.put("videoSupport", true);
                mMBNativeHandler = new MBBidNativeHandler(properties, ctx);
                // The listener is attached before bidLoad so that every load callback reaches
                // mNativeAdListener.
                mMBNativeHandler.setAdListener(mNativeAdListener);

                // Without a stored bid response the handler is created but nothing loads, although
                // startRequestAd still returns true.
                if (null != mMBNativeHandler && null != responsed) {
                    mMBNativeHandler.bidLoad(responsed.getBidToken());
                }
            }
        });


        // True only means the request was posted; the outcome arrives through mNativeAdListener.
        return true;
    }

    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
        @Override
        public void onLoggingImpression(int adSourceType) {
            log("onLoggingImpression");
            notifyShowAd();
        }

        @Override
        public void onAdLoaded(List<Campaign> campaigns, int i) {
            log("onAdLoaded");
            if (campaigns == null || campaigns.isEmpty()) {
                log("素材加载错误");
                notifyRequestAdFail(-999, "素材加载错误");
                return;
            }
            // Only the first campaign is used; it needs an app name as title and an image URL as
            // media.
            campaign = campaigns.get(0);
            if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {
                log("素材加载错误");
                notifyRequestAdFail(-999, "素材加载错误");
                return;
            }
            if (TextUtils.isEmpty(campaign.getImageUrl())) {
                notifyRequestAdFail(-999, "url is null");
                return;
            }

            String title = campaign.getAppName();
            String desc = campaign.getAppDesc();
            String ctaText;
            // A null call-to-action falls back to a fixed text; an empty one is kept as it is.
            if (campaign.getAdCall() == null) {
                ctaText = "look over now";
            } else {
                ctaText = campaign.getAdCall();
            }

            if (mMBNativeHandler != null) {
                String creativeId = mMBNativeHandler.getCreativeIdWithUnitId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }

            // If the Activity has gone by load time, the method returns without reporting either
            // success or failure.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            MBAdChoice mbAdChoice = new MBAdChoice(ctx);
            mbAdChoice.setCampaign(campaign);

            NativeBannerView.NativeBannerBuilder mBuilder = new NativeBannerView.NativeBannerBuilder();
            // Render type 0 with a fresh RelativeLayout; the campaign image URL is the media, and
            // the AdChoice view is the options view.
            mNativeBannerView = mBuilder.setRenderType(0).setNativeAdLayout(new RelativeLayout(ctx))
                    .setTitle(title).setMediaUrl(campaign.getImageUrl()).setDesc(desc).setCtaText(ctaText)
                    .setAdOptionsView(mbAdChoice).build(ctx);

            mNativeBannerView.render(new NativeBannerView.BannerRenderListener() {
                @Override
                public void onRenderSuccess(NativeBannerView nativeBannerView) {
                    log("onRenderSuccess");
                    // The view is cached before success is reported, so a show triggered by that
                    // success finds it.
                    cacheNativeBannerView = nativeBannerView;
                    notifyRequestAdSuccess();
                }

                @Override
                public void onRenderFail(String msg) {
                    log("onRenderFail: " + msg);
                    notifyRequestAdFail(-999, msg);
                }
            });

        }

        @Override
        public void onAdLoadError(String msg) {
            log("onAdLoadError: " + msg);
            notifyRequestAdFail(-999, msg);
        }

        @Override
        public void onAdClick(Campaign campaign) {
            log("onAdClick");
            notifyClickAd();
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            log("onAdFramesLoaded");
        }
    };


    @Override
    public void startShowAd() {
        log(" startShowAd ");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If any of the three is missing, the show does nothing and reports nothing.
                if (mMBNativeHandler != null && campaign != null && cacheNativeBannerView != null) {
                    mMBNativeHandler.registerView(cacheNativeBannerView, campaign);

                    // Full width, content height, centered in the ad container.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    addAdView(cacheNativeBannerView, layoutParams);
                }
            }
        });
    }

    @Override
    public boolean isPreLoadBid() {
        // Returning true marks this adapter as one that bids through preLoadBid.
        return true;
    }

}
