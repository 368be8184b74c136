/*
 * Adapts a Vungle native ad to server-to-server bidding and self-rendered display. preLoadBid
 * parses "appId,placementId", starts SDK init if needed, and returns a BidRequest that carries the
 * SDK bidding token. onBidResult stores the bid result and its payload and reports the price.
 * startRequestAd then loads a NativeAd on the UI thread using the placementId and adMarkup saved
 * by those two steps, so they must run first. startShowAd builds title, body, call-to-action and
 * media views into a NativeGameAdContainer and registers them with the ad. receiveBidResult passes
 * the stored win and loss URLs on together with the auction outcome.
 */
package com.meldeto;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleError;

import java.util.Map;

import ads.AdNativeAdapter;
import ads.sdk.VungleSdkManager;
import bidding.BidRequest;
import bidding.BidResult;
import callback.AdCallback;
import config.AdNativePlatConfig;
import config.AdzConfig;
import app.core.UserAppHelper;
import app.device.PriceFormatter;
import util.LogUtil;
import views.NativeGameAdContainer;
import views.NativeGameAdContainer.NativeGameAdLimitSize;

/**
 * Vungle s2s
 *
 */
public class VungleS2SNativeAdapter extends AdNativeAdapter {

    //平台id
    public final static int ADPLAT_S2S_ID = 195;
    /**
     * Set by preLoadBid from the second configured id and read when the NativeAd is created.
     */
    private String placementId=null;
    private com.vungle.ads.NativeAd mNativeAd;
    private NativeGameAdContainer natGameAdContainer;  // 自渲染
    /**
     * Kept so that receiveBidResult can pass on this bid's nurl and lurl.
     */
    private BidResult resultBidder;
    private static final String TAG = "------Vungle S2S Native Ad ";
    /**
     * Bid payload from onBidResult; it is handed to NativeAd.load so the ad loads the creative
     * that won the bid.
     */
    private String adMarkup = null;  //   获取出价和广告返回载荷

    public VungleS2SNativeAdapter(RelativeLayout rootView, Context ctx, AdNativePlatConfig adPlatConfig, AdzConfig adzConfig, AdCallback adCallback) {
        super(rootView,ctx,adPlatConfig,adzConfig,adCallback);
    }

    private void log(String msg){
        LogUtil.LogDByDebug(adPlatConfig.platId+TAG+msg);
    }

    public NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            // Failures that arrive after the base class timeout are ignored, as are those that
            // arrive once the Activity is finishing.
            if(isTimeOut){
                return;
            }
            if(ctx == null || (((Activity)ctx).isFinishing())){
                return;
            }

            log("onAdFailedToLoad "+adError.getErrorMessage());
            notifyRequestAdFail(adError.getCode(), adError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            // Play failures are not gated by the timeout and are always reported as show errors.
            notifyShowAdError(adError.getCode(), adError.getErrorMessage());
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            if(isTimeOut){
                return;
            }
            if(ctx == null || (((Activity)ctx).isFinishing())){
                return;
            }

            log("onAdLoaded ");
            // Stores the creative id, or an empty string when no ad object is given.
            setCreativeId(baseAd != null ? baseAd.getCreativeId() :  "");

            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {

        }
    };

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        this.resultBidder = bidResult;
        // The payload is stored for the later load in startRequestAd, and the bid price is
        // reported to the base class.
        this.adMarkup = bidResult.getPayLoad();
        notifyBidPrice(bidResult.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Cleanup is skipped entirely when the Activity is gone; otherwise the container and view
        // registration are released on the UI thread.
        if(ctx==null || (((Activity) ctx).isFinishing())){
            return;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(natGameAdContainer!=null){
                    natGameAdContainer.destory();
                }

                if(mNativeAd!=null){
                    mNativeAd.unregisterView();
                }
            }
        });
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:"+adPlatConfig.adIdVals);
        String[] ids=adPlatConfig.adIdVals.split(",");
        // Without a comma there is no placement, so no bid request is made.
        if(ids.length<2){
            return null;
        }
        this.placementId=ids[1];

        if(ctx==null || (((Activity) ctx).isFinishing())){
            return null;
        }

        // When the SDK is not initialised, this starts init with the app id and returns null, so
        // this round sends no bid.
        if(!VungleSdkManager.getInstance().isInit()){
            VungleSdkManager.getInstance().initSDK(ctx, ids[0],null);
            log(" vungle s2s not init");
            return null;
        }
        // The bidding token is read with the application context rather than the Activity.
        String bidToken = com.vungle.ads.VungleAds.getBiddingToken(UserAppHelper.getApplication().getApplicationContext());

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
    public void receiveBidResult(boolean win, double price, String winner, Map<String,Object> ext) {
        super.receiveBidResult(win, price, winner, ext);
        // With no stored bid result there are no URLs to report, so only the base class handles
        // the outcome.
        if(resultBidder==null){
            return;
        }

        notifyDisplayWinner(
                win,
                resultBidder.getNurl(),
                resultBidder.getLurl(),
                price,
                winner
        );
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses placementId from preLoadBid and adMarkup from onBidResult.
                mNativeAd = new com.vungle.ads.NativeAd(ctx, placementId);
                mNativeAd.setAdListener(mNativeAdListener);
                mNativeAd.load(adMarkup);
            }
        });

        return true;
    }

    @Override
    public void startShowAd(NativeGameAdLimitSize natGameAdLimitSize) {
        log(" startShowAd natGameAdLimitSize "+natGameAdLimitSize);
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Rendering creates views, so it runs in the posted runnable.
                renderNatGameAdView(natGameAdLimitSize);
            }
        });
    }

    private void renderNatGameAdView(NativeGameAdLimitSize natGameAdLimitSize) {
        // Nothing is rendered until a NativeAd has been created by startRequestAd.
        if(mNativeAd==null){
            return;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        FrameLayout nativeAdLayout = new FrameLayout(ctx);
        com.vungle.ads.internal.ui.view.MediaView mainImage=new com.vungle.ads.internal.ui.view.MediaView(ctx);
        TextView text=new TextView(ctx);
        text.setText(mNativeAd.getAdTitle());

        // The description view is created only when body text exists; otherwise null is given to
        // the builder.
        TextView desc=null;
        if(!TextUtils.isEmpty(mNativeAd.getAdBodyText())){
            desc=new TextView(ctx);
            desc.setText(mNativeAd.getAdBodyText());
        }

        TextView button=new TextView(ctx);
        button.setText(mNativeAd.getAdCallToActionText());

        natGameAdContainer = new NativeGameAdContainer.NativeGameAdBuilder()
                .setNativeAdLayout(nativeAdLayout)
                .setImageView(mainImage)
                .setCloseButtonLocation(RelativeLayout.ALIGN_PARENT_LEFT)
                .setTitleView(text)
                .setDescView(desc)
                .setActionView(button)
                .build();
        natGameAdContainer.render((Activity) ctx, natGameAdLimitSize, new NativeGameAdContainer.NativeGameAdListener() {
            @Override
            public void close() {
                // Closing tears down the container and view registration before the close is
                // reported.
                onFinishClearCache();
                notifyCloseAd();
            }

            @Override
            public void onRenderFailure() {
                log(" onRenderFailure ");
            }

            @Override
            public void onRenderSuccess(NativeGameAdContainer.NativeGameAdBuilder builder) {
                // The ad is registered only after a successful render, using the layout, the media
                // view and the builder's click view as the clickable area.
                mNativeAd.registerViewForInteraction(nativeAdLayout, mainImage, null, builder.getClickView());
            }
        },rootView);

    }

}
