/*
 * Shows an AdMob native ad in a banner slot managed by AdAdapter. startRequestAd takes the ad unit
 * id from the comma-separated config, needs an initialised SDK and an open Activity, and then
 * starts an AdLoader request. The loaded-ad listener rejects ads that lack a headline, call to
 * action or image. For an accepted ad it builds a NativeAdView and a NativeBannerView, and a
 * successful render is cached and reported as a load success. startShowAd later adds the cached
 * view on the UI thread, while the paid-event callback sets ecpm and reports the show once and
 * adListener reports at most one click per loaded ad.
 */
package com.meldeto;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.sdk.AdAdapter;
import ads.sdk.AdmobSdkManager;
import views.NativeBannerView;
import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdLoadContext;
import util.LogUtil;

public class AdmobNativeBannerAdapter extends AdAdapter {
    public final static int ADPLAT_ID = 110;

    private String mPid;
    /**
     * Reset to false on each accepted load; whichever of onAdClicked or onAdOpened fires first
     * sets it, so notifyClickAd runs once per ad.
     */
    private boolean mHasBannerClick = false;

    /**
     * Set only by a successful render; startShowAd adds it only when non-null.
     */
    private NativeBannerView cacheBannerView;

    /**
     * Price in currency units, derived from the first paid event's micros; stays 0 until then.
     */
    private double ecpm = 0;

    /**
     * Assigned only after an ad passes the asset checks; onFinishClearCache destroys it.
     */
    private NativeAd mNativeAd;
    private NativeAdView nativeAdView;
    private NativeBannerView nativeBannerView;

    public AdmobNativeBannerAdapter(ViewGroup viewGroup, Context context, AdPlatConfig adPlatConfig, AdzConfig adzConfig, AdLoadContext adLoadContext) {
        super(viewGroup, context, adPlatConfig, adzConfig, adLoadContext);
    }

    /**
     * Reads mPid, so it must run after startRequestAd has set the ad unit id.
     */
    private AdRequest getRequest(Context context) {
        return AdmobManager.getInstance().getRequest(context, null, mPid);
    }

    @Override
    public double getSDKPrice() {
        // Negative or zero ecpm reads as 0; for example 1.5 stays 1.5 and -0.2 becomes 0.
        return  ecpm > 0 ? ecpm: 0;
    }

    @Override
    public void onFinishClearCache() {
        // Logs the call stack that reached this method through LogUtil.LogDByDebug.
        LogUtil.LogDByDebug(Log.getStackTraceString(new Throwable()));
        log("onFinishClearCache");

        // Only the native ad is destroyed; cacheBannerView and nativeAdView keep their references.
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }

    private void log(String msg) {
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // adIdVals must hold at least two comma-separated entries, and only the first is used:
        // "unitA,x" gives mPid "unitA", while "unitA" alone returns false.
        String[] ids = adPlatConfig.adIdVals.split(",");
        log("ids : " + ids);
        if (ids.length >= 2) {
            mPid = ids[0];
            log("pid : " + mPid);

            if (TextUtils.isEmpty(mPid)) {
                return false;
            }

            // ctx is cast to Activity here and in every later check, so the adapter expects an
            // Activity context.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return false;
            }
            // When the SDK is not ready, this starts initialisation with an empty app id and
            // reports no request; a later call can load once init has completed.
            if (!AdmobSdkManager.getInstance().isInit()) {
                AdmobSdkManager.getInstance().initSDK(ctx, "", null);
                return false;
            }
            log("start request");
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            // nativeAdLoadedListener handles a successful load, and adListener handles load
            // failures and clicks for this request.
            AdLoader.Builder builder = new AdLoader.Builder(ctx, mPid);
            builder.forNativeAd(nativeAdLoadedListener).withAdListener(adListener);

            builder.withNativeAdOptions(new NativeAdOptions.Builder()
                    .setReturnUrlsForImageAssets(false) //是否设置图片以字节形式返回，还是以Uri和缩放因子的形式返回，这里选择false
                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE) //设置期望获得的宽高比
                    .setRequestMultipleImages(true) //是否请求多张图片
                    .setVideoOptions(videoOptions)  //视频广告的属性设置
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)  //是否显示AdChoices图标以及该图标所处的位置
                    .build()
            );
            AdLoader adLoader = builder.build();

            // true only means the request was sent; the result arrives later through the two
            // listeners.
            adLoader.loadAd(getRequest(ctx));
            return true;
        } else {
            return false;
        }
    }


    /**
     * volatile because paid events may arrive off the UI thread; the flag is never reset here, so
     * only the first paid event of this adapter instance sets ecpm and reports a show.
     */
    private volatile boolean isReportShow = false;
    private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
        @Override
        public void onNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
            log("onNativeAdLoaded");
            log("requestNativeAds unifiedNativeAd " + unifiedNativeAd);
            log("requestNativeAds unifiedNativeAd.getImages() " + unifiedNativeAd.getImages());
            log("requestNativeAds unifiedNativeAd.getHeadline() " + unifiedNativeAd.getHeadline());
            log("requestNativeAds unifiedNativeAd.getIcon() " + unifiedNativeAd.getIcon());
            log("requestNativeAds unifiedNativeAd.getCallToAction() " + unifiedNativeAd.getCallToAction());
            log("requestNativeAds unifiedNativeAd.getBody() " + unifiedNativeAd.getBody());

            // Headline, call to action and at least one image are all required; a missing one
            // fails the load with -999 and the ad is destroyed, not kept.
            if (unifiedNativeAd.getHeadline() == null) {
                log("requestNativeAds unifiedNativeAd.getHeadline() is null");
                unifiedNativeAd.destroy();
                notifyRequestAdFail(-999, "onAdFailedToLoad");
                return;
            }
            if (unifiedNativeAd.getCallToAction() == null) {
                log("requestNativeAds unifiedNativeAd.getCallToAction() is null");
                unifiedNativeAd.destroy();
                notifyRequestAdFail(-999, "onAdFailedToLoad");
                return;
            }

            if (unifiedNativeAd.getImages() == null || unifiedNativeAd.getImages().isEmpty()) {
                log("requestNativeAds unifiedNativeAd.getImages() is null");
                unifiedNativeAd.destroy();
                notifyRequestAdFail(-999, "onAdFailedToLoad");
                return;
            }

            log("requestNativeAds success");
            mNativeAd = unifiedNativeAd;

            // The response id serves as the creative id only when response info is present.
            if (unifiedNativeAd.getResponseInfo() != null) {
                String creativeId = unifiedNativeAd.getResponseInfo().getResponseId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
            mHasBannerClick = false;
            // If the Activity is gone, the ad stays in mNativeAd but no view is built and neither
            // success nor failure is reported.
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                unifiedNativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        if (ctx != null && !((Activity) ctx).isFinishing()) {
                            if (!isReportShow) {
                                isReportShow = true;
                                ((Activity) ctx).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Micros to units: 2,500,000 micros gives ecpm 2.5.
                                        ecpm = adValue.getValueMicros() / 1000000d;
                                        log(" adValue getValueMicros "+ adValue.getValueMicros());
                                        notifyShowAd();
                                    }
                                });
                            }
                        }
                    }
                });

                // A fresh MediaView and three TextViews are registered as the media, headline,
                // body and call-to-action asset views, and setNativeAd comes after them so the SDK
                // binds the ad to those views.
                nativeAdView = new NativeAdView(ctx);
                MediaView mediaView = new MediaView(ctx);
                mediaView.setMediaContent(mNativeAd.getMediaContent());
                nativeAdView.setMediaView(mediaView);
                TextView admobTitle = new TextView(ctx);
                nativeAdView.setHeadlineView(admobTitle);
                TextView admobDesc = new TextView(ctx);
                nativeAdView.setBodyView(admobDesc);
                TextView admobCta = new TextView(ctx);
                nativeAdView.setCallToActionView(admobCta);
                nativeAdView.setNativeAd(mNativeAd);

                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }

                // Body falls back to the headline when empty, and the main drawable is the first
                // image, which the image check above guarantees exists.
                nativeBannerView = new NativeBannerView.NativeBannerBuilder()
                        .setRenderType(1)
                        .setNativeAdLayout(nativeAdView)
                        .setMediaView(mediaView)
                        .setTitle(mNativeAd.getHeadline())
                        .setTitleView(admobTitle)
                        .setDesc(!TextUtils.isEmpty(mNativeAd.getBody()) ? mNativeAd.getBody() : mNativeAd.getHeadline())
                        .setDescView(admobDesc)
                        .setCtaText(mNativeAd.getCallToAction())
                        .setActionView(admobCta)
                        .setMediaLayoutType(0)
                        .setFixType(2)
                        .setMainDrawable(mNativeAd.getImages().get(0).getDrawable())
                        .build(ctx);

                // A successful render caches the view and reports the load success; a render
                // failure reports -999 with the renderer's message.
                nativeBannerView.render(new NativeBannerView.BannerRenderListener() {
                    @Override
                    public void onRenderFail(String msg) {
                        log("render fail");
                        notifyRequestAdFail(-999, msg);
                    }

                    @Override
                    public void onRenderSuccess(NativeBannerView bannerView) {
                        cacheBannerView = bannerView;
                        notifyRequestAdSuccess();
                    }
                });
            }
        }
    };

    private AdListener adListener = new AdListener() {
        @Override
        public void onAdClicked() {
            log("onAdClicked");
            // Shares mHasBannerClick with onAdOpened, so a click that also opens the ad counts
            // once.
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }

        @Override
        public void onAdClosed() {
            log("onAdClosed");
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            log("FailedToLoad = " + loadAdError.getCode());
            // SDK load failures are passed on with the SDK's own code and message.
            notifyRequestAdFail(loadAdError.getCode(), loadAdError.getMessage());
        }

        @Override
        public void onAdImpression() {
            log("onAdImpression");
        }

        @Override
        public void onAdLoaded() {
            log("onAdLoaded");
        }

        @Override
        public void onAdOpened() {
            log("Opened");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }
    };


    @Override
    public void startShowAd() {
        log(" startShowAd ");
        // Runs on the UI thread because addAdView changes the view hierarchy; nothing is shown
        // unless a render has succeeded.
        if (ctx == null || ((Activity) ctx).isFinishing()) return;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            public void run() {
                if (cacheBannerView != null) {
                    addAdView(cacheBannerView);
                }
            }
        });
    }

}
