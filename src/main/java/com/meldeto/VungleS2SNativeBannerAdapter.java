/*
 * Shows a Vungle native ad in a banner slot through server-to-server bidding. preLoadBid reads the
 * app id and placement from the comma-separated config. If the SDK is not yet initialised it
 * starts initialisation; otherwise it returns a BidRequest with the Vungle bidding token, and
 * onBidResult keeps the returned payload and reports its price. startRequestAd then loads a
 * NativeAd with that payload, and mNativeAdListener reports load, impression, click and errors.
 * startShowAd renders a NativeBannerView into a FrameLayout on the UI thread, registers the layout
 * for clicks and adds it, and onFinishClearCache removes the layout and releases the ad.
 */
package com.meldeto;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.sdk.AdAdapter;
import ads.sdk.VungleSdkManager;
import app.core.UserAppHelper;
import views.NativeBannerView;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdLoadContext;
import util.LogUtil;
import app.device.DisplayUtil;
import app.device.PriceFormatter;

public class VungleS2SNativeBannerAdapter extends AdAdapter {
    public final static int ADPLAT_S2S_ID = 195;
    /**
     * Prefix placed after the plat id in every log line.
     */
    private static final String TAG = "------Vungle S2S Native Banner ";


    /**
     * Set by preLoadBid from the second config entry; null until then.
     */
    private String placementId = null;
    /**
     * Bid payload from onBidResult, passed to NativeAd.load.
     */
    private String adMarkup;
    /**
     * Kept for its win and loss URLs in receiveBidResult.
     */
    private BidResult resultBidder;
    private NativeAd mNativeAd;
    private FrameLayout mBannerLayout;
    public NativeAdListener mNativeAdListener = new NativeAdListener() {

        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd ad) {
            log("onAdEnd ");
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd ad, @NonNull VungleError adError) {
            // Failures are forwarded only while isTimeOut is false and the Activity is still open.
            if (!isTimeOut) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("onAdFailedToLoad " + adError.getErrorMessage());
                notifyRequestAdFail(adError.getCode(), adError.getErrorMessage());
            }
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd ad, @NonNull VungleError adError) {
            // Playback failures are reported as show errors, not request failures.
            notifyShowAdError(adError.getCode(), adError.getErrorMessage());
        }

        @Override
        public void onAdImpression(@NonNull BaseAd ad) {
            log("onAdImpression ");
            // The impression callback is what reports the ad as shown.
            notifyShowAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd ad) {

        }

        @Override
        public void onAdLoaded(@NonNull BaseAd ad) {
            log("onAdLoaded ");
            // The creative id stays an empty string when no ad object is passed.
            String cid = "";
            if (ad != null) {
                cid = ad.getCreativeId();
            }
            setCreativeId(cid);
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd ad) {
        }
    };

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    public VungleS2SNativeBannerAdapter(ViewGroup viewGroup, Context context, AdPlatConfig adPlatConfig, AdzConfig adzConfig, AdLoadContext adLoadContext) {
        super(viewGroup, context, adPlatConfig, adzConfig, adLoadContext);
    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        // The payload becomes the markup for startRequestAd, and the bid price goes to
        // notifyBidPrice.
        adMarkup = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // The layout is removed before the ad loses its listener and is unregistered and
        // released.
        if (rootView != null) {
            // The layout is detached from rootView first; clearing the listener stops later SDK
            // callbacks from notifying this adapter.
            rootView.removeView(mBannerLayout);
        }
        if (mNativeAd != null) {
            mNativeAd.setAdListener(null);
            mNativeAd.unregisterView();
            mNativeAd = null;
        }
    }


    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        String[] ids = adPlatConfig.adIdVals.split(",");
        // Needs an app id and a placement: "app1,place1" gives appId "app1" and placementId
        // "place1"; one entry returns null.
        if (ids.length < 2) {
            return null;
        }
        this.placementId = ids[1];

        // When the SDK is not ready, initialisation starts with the app id and no bid is made this
        // round.
        if (!VungleSdkManager.getInstance().isInit()) {
            VungleSdkManager.getInstance().initSDK(ctx, ids[0], null);
            log(" vungle s2s not init");
            return null;
        }
        String bidToken = VungleAds.getBiddingToken(UserAppHelper.getApplication().getApplicationContext());
        return new BidRequest()
                .setAppId(ids[0])
                .setPlacementId(placementId)
                .setPlatId(PriceFormatter.format(7))
                .setAdzTag(PriceFormatter.format(adPlatConfig.platId))
                .setInstl(0)
                .setToken(bidToken)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public void receiveBidResult(boolean win, double price, String winner, Map<String, Object> ext) {
        super.receiveBidResult(win, price, winner, ext);
        // The win/loss notice needs the bid's nurl and lurl, so it is skipped when no bid result
        // arrived.
        if (resultBidder == null) return;
        notifyDisplayWinner(win, resultBidder.getNurl(), resultBidder.getLurl(), price, winner);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Each call creates a new NativeAd from the placementId and adMarkup left by the bid
        // stage.
        if (ctx == null || ((Activity) ctx).isFinishing()) return false;
        // Create a NativeAd object with the context and placement ID
        mNativeAd = new NativeAd(ctx, placementId);
        // Set ad listener to receive events from the ad
        mNativeAd.setAdListener(mNativeAdListener);
        // Load the ad
        mNativeAd.load(adMarkup);
        return true;
    }

    /**
     * 开始展示
     */
    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) return;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            public void run() {
                // A missing ad or empty title renders nothing and reports nothing.
                if (mNativeAd == null || TextUtils.isEmpty(mNativeAd.getAdTitle())) {
                    return;
                }
                renderBannerView();
            }
        });
    }


    /**
     * Passes only text assets with a 100 x 56 dp media area converted to pixels, and the
     * FrameLayout becomes the field that onFinishClearCache removes.
     */
    private void renderBannerView() {
        MediaView mediaView = new MediaView(ctx);
        mBannerLayout =  new FrameLayout(ctx);
        new NativeBannerView.NativeBannerBuilder().setRenderType(1)
                .setNativeAdLayout(mBannerLayout)
                .setMediaView(mediaView)
                .setTitle(mNativeAd.getAdTitle())
                .setDesc(mNativeAd.getAdBodyText())
                .setCtaText(mNativeAd.getAdCallToActionText())
                .setMediaLayoutType(1)
                .setMediaH(DisplayUtil.dip2px(ctx,56))
                .setMediaW(DisplayUtil.dip2px(ctx,100))
                .build(ctx)
                .render(new NativeBannerView.BannerRenderListener() {
                    @Override
                    public void onRenderFail(String msg) {
                        log("onRenderFail ");
                        // A render failure here is reported as a request failure with -999, even
                        // though it happens during show.
                        notifyRequestAdFail(-999,msg);
                    }

                    @Override
                    public void onRenderSuccess(NativeBannerView view) {
                        log("onRenderSuccess ");
                        // The whole layout is the clickable area, with mediaView as the media
                        // view; clicks then arrive through onAdClicked.
                        List<View> clickable = new ArrayList<>();
                        clickable.add(mBannerLayout);
                        mNativeAd.registerViewForInteraction(mBannerLayout, mediaView,null ,clickable);
                        addAdView(view);
                    }
                });
    }

}
