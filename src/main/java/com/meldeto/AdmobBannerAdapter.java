/*
 * Loads and shows a Google Mobile Ads banner in the ad container, and reports its lifecycle and
 * paid revenue to the host's reporting and price services. startRequestAd takes the first
 * configured id and builds an AdView on the UI thread, sized by orientation. It attaches the
 * paid-event and lifecycle listeners and starts the load; startShowAd later attaches that same
 * view with a matching layout. The load callbacks store the response info and the mediation
 * adapter class name, which decide how later prices, impressions and clicks are reported.
 * mRequestBack lets only the first load outcome of each request be handled, and onFinishClearCache
 * detaches and destroys the view.
 */
package com.meldeto;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.adv.core.AdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import config.AdPlatConfig;
import config.AdzConfig;
import app.device.DisplayUtil;
import app.device.PriceFormatter;
import listener.AdLoadContext;
import report.ReportManager;
import ads.sdk.AdAdapter;
import ads.sdk.AdmobSdkManager;
import util.AdmobConfig;
import util.AdmobUtils;
import util.PriceFilter;

public class AdmobBannerAdapter extends AdAdapter {

    public static final int ADPLAT_ID = 108;

    /**
     * Built anew on the UI thread by each request; null before the first request and after
     * onFinishClearCache, so every user checks it first.
     */
    private AdView mBanner = null;
    private String mPid;
    /**
     * Makes notifyClickAd fire once per loaded ad, whichever of onAdClicked or onAdOpened arrives
     * first; onAdLoaded resets it.
     */
    private boolean mHasBannerClick = false;
    /**
     * Pixel height of the size chosen at request time, used as the layout height in startShowAd.
     */
    private int mBannerHeight;

    /**
     * Cleared before each load and set by whichever of onAdLoaded or onAdFailedToLoad runs first,
     * so later outcomes of the same request are ignored.
     */
    private boolean mRequestBack = false;

    /**
     * Revenue of the latest paid event in currency units; reset to 0 at each request.
     */
    private double ecpm = 0.0;
    private ResponseInfo bannerResponseInfo;
    /**
     * Mediation adapter class name of the loaded response, empty until a load succeeds; AdmobUtils
     * checks it to tell main-network loads from mediated ones.
     */
    private String mBannerLoadName = "";

    public AdmobBannerAdapter(ViewGroup adsContainerView, Context context, AdPlatConfig platConf, AdzConfig adzConf, AdLoadContext adLoadContext) {
        super(adsContainerView, context, platConf, adzConf, adLoadContext);
    }

    @Override
    public int getMediationType() {
        return 1;
    }

    @Override
    public double getAdmobSDKPrice() {

        // Negative values are reported as 0.
        return ecpm > 0 ? ecpm : 0;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    // 设置广告大小
    private AdSize getAdSize(int viewWidth) {

        // The pixel width is converted to dp with the display density before being passed to the
        // adaptive size call.
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float scaleDensity = outMetrics.density;

        // Pixel widths above 1536 are clamped before the dp conversion.
        if (viewWidth > 1536) {
            viewWidth = 1536;
        }
        double scale = AdmobConfig.getAdmobBannerScale();
        // A configured scale of exactly 100 skips adaptive sizing and returns the fixed standard
        // banner size.
        if (scale == 100) {
            return AdSize.BANNER;
        }

        // Example: width 1080 px, density 2.75 and scale 0.9 give 1080 / 2.75 = 392.7 dp, times
        // 0.9 = 353.5, truncated to 353 dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, (int) ((viewWidth / scaleDensity) * scale));
    }

    private AdRequest getRequest(Context ctx) {
        return AdmobManager.getInstance().getRequestWithBundle(ctx, null, adzConfig, mPid);
    }

    private void log(String msg) {
    }


    @Override
    public boolean startRequestAd() {

        log("广告开始");
        ecpm = 0.0;
        // An empty id string splits into one empty element, so the empty check below rejects it
        // rather than this length check; any ids after the first are ignored.
        String[] pids = adPlatConfig.adIdVals.split(",");
        if (pids.length < 1)
            return false;
        mPid = pids[0];
        log("pid : " + mPid);
        if (!TextUtils.isEmpty(mPid)) {
            // The context is cast to Activity here and in startShowAd, so it must be an Activity.
            if (ctx != null && !((Activity) ctx).isFinishing()) {

                // If the SDK is not yet initialised, this call only starts initialisation and
                // reports the request as not made; a later request is needed.
                if (!AdmobSdkManager.getInstance().isInit()) {
                    AdmobSdkManager.getInstance().initSDK(ctx, "", null);

                    return false;
                }
                // Reset before the load so the first callback of this load is handled.
                mRequestBack = false;
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBanner = new AdView(ctx);
                        mBanner.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                if (adValue != null) {
                                    log(" onPaidEvent Banner micros : " + adValue.getValueMicros());
                                    // Example: 1500 micros gives 1500 / 1,000,000 = 0.0015.
                                    ecpm = (double) adValue.getValueMicros() / 1000000;

                                    PriceFilter.PriceInfo priceInfo = new PriceFilter.PriceInfo(adValue.getValueMicros() / 1000000d,
                                            adPlatConfig.platId, adzConfig.adzCode, mBannerLoadName);
                                    priceInfo.setPrecisionType(adValue.getPrecisionType());

                                    priceInfo.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);

                                    priceInfo.setSecond_price_max(getMaxSecondPrice());
                                    priceInfo.setSecond_price_backup(getMaxSecondPriceBackUp());

                                    // Main-network loads use the creativeId set in onAdLoaded;
                                    // mediated loads use the creative id ReportManager holds for
                                    // this pid.
                                    if (AdmobUtils.isAdmobMainClassName(mBannerLoadName)) {
                                        priceInfo.setCreativeIdPrimary(creativeId);
                                        priceInfo.setCreativeIdSdk(creativeId);
                                    } else {
                                        priceInfo.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(mPid));
                                    }

                                    // The filter can stop everything below, both the ecpm callback
                                    // and the price reports, but the ecpm field above is already
                                    // updated.
                                    if(!PriceFilter.getInstance().canReportAdmobPurchase(priceInfo, adzConfig.priceFilterMap)){
                                        return;
                                    }

                                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, adValue.getValueMicros() / 1000000d);

                                    // Zero-value events skip price reporting.
                                    if(adValue.getValueMicros() > 0){
                                        String price = PriceFormatter.formatPrice(adValue.getValueMicros());

                                        // For main-network loads, a sub pid different from mPid
                                        // gets the price; otherwise it goes through
                                        // reportAdvPrice. Mediated loads report against the ad
                                        // zone's show id if one exists, else the price is saved
                                        // under adzId.
                                        if (AdmobUtils.isAdmobMainClassName(mBannerLoadName)) {
                                           String subAdId = AdmobSdkManager.getInstance().getSubAdmobPid(bannerResponseInfo);
                                            if(!TextUtils.isEmpty(subAdId) && !subAdId.equals(mPid)){
                                                ReportManager.getInstance().reportPrice(subAdId, price, mPid);
                                            }else{
                                                reportAdvPrice(price, 1);
                                            }
                                        } else {
                                            String adShowId = ReportManager.getInstance().getShowIdValue(adzConfig.adzId);
                                            if (!TextUtils.isEmpty(adShowId)) {
                                                ReportManager.getInstance().reportPrice(adShowId, price, mPid);
                                            } else {
                                                ReportManager.getInstance().saveShowPrice(adzConfig.adzId, price);
                                            }
                                        }

                                        reportUnionAdvPrice(price);
                                    }
                                }

                            }
                        });
                        mBanner.setAdUnitId(mPid);
                        AdSize size;
                        // Portrait sizes the banner from the full screen width; landscape uses a
                        // fixed 360 dp adaptive banner, matching the 360 dp width set in
                        // startShowAd.
                        if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            size = getAdSize(DisplayUtil.getScreenWidth(ctx));
                        } else {
                            size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, 360);
                        }
                        mBanner.setAdSize(size);
                        mBanner.setAdListener(bannerListener);
                        // Clears any creative id stored for this pid before loading, so a previous
                        // load's id is not picked up by the price reports.
                        ReportManager.getInstance().cleanCreativeId(mPid);
                        mBanner.loadAd(getRequest(ctx));

                        // Taken from the requested size right after loadAd is called, not from the
                        // loaded ad.
                        mBannerHeight = size.getHeightInPixels(ctx);

                        setRotaRequestTime();
                        reportUnionRequest();

                    }
                });

                // True only means the load was scheduled; the outcome arrives through
                // bannerListener.
                return true;
            }

        }

        return false;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        // The show is dropped without notice when the activity is gone.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no request built a view, nothing is shown.
                if (mBanner != null) {
                    RelativeLayout.LayoutParams layoutParams;
                    if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                mBannerHeight
                        );
                    } else {
                        // 360 dp converted to pixels, the same width the landscape ad size uses.
                        int wp = DisplayUtil.dip2px(ctx, 360);
                        layoutParams = new RelativeLayout.LayoutParams(
                                wp,
                                mBannerHeight
                        );
                    }
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.bottomMargin = AdmobConfig.getAdmobBannerBottomMargin();
                    addAdView(mBanner, layoutParams);

                    // onAdImpression inverts this check, so for a given adapter name the show is
                    // notified either here, on attach, or there, on impression.
                    if (AdmobUtils.isNeedStartReportShowBanner(mBannerLoadName)) {
                        notifyShowAd();
                    }
                }
            }
        });

    }
    /**
     * Reports a show keyed by the placement id from the loaded adapter's credentials, only when
     * the response's mediation adapter is AdmobManager.API_ADAPTER_NAME; any missing piece returns
     * without reporting.
     */
    private void tryReportApiAdsShow(AdView adBanner){
        if(adBanner == null){
            return;
        }
        if(adBanner.getResponseInfo() == null){
            return;
        }
        ResponseInfo responseInfo = adBanner.getResponseInfo();
        if(responseInfo == null){
            return;
        }
        if(!TextUtils.equals(responseInfo.getMediationAdapterClassName(), AdmobManager.API_ADAPTER_NAME)){
            return;
        }

        AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
        if(adapterResponseInfo == null){
            return ;
        }

       Bundle bundle = adapterResponseInfo.getCredentials();
       if(bundle == null){
           return;
       }

        // The placement id comes from the "parameter" entry of the credentials bundle; absent
        // means empty, which stops reporting.
        String placementId = bundle.getString("parameter", "");
        if(TextUtils.isEmpty(placementId)){
            return;
        }

        String pid = this.mPid;
        if(TextUtils.isEmpty(pid)){
            return;
        }
        ReportManager.getInstance().reportShowAd(placementId,"",pid);

        log(" 上报api placementId "+placementId+" pid "+pid);

    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // After this, the field and the view both drop the listener, so the view no longer
        // references bannerListener.
        if (bannerListener != null) {
            bannerListener = null;
        }

        // The view is removed from the container before it is destroyed.
        if (rootView != null && mBanner != null) {
            rootView.removeView(mBanner);
        }
        if (mBanner != null) {
            mBanner.setAdListener(null);
            mBanner.destroy();
            mBanner = null;
        }
    }

    @Override
    public void onPause() {
        // Lifecycle calls are forwarded to the AdView only when one exists.
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    @Override
    public void onResume() {
        if (mBanner != null) {
            mBanner.resume();
        }
    }

    private AdListener bannerListener = new AdListener() {

        @Override
        public void onAdClicked() {
            log("onAdClicked");
            // A click is also reported against the sub pid when the response names one different
            // from mPid.
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();

                String subAdId = AdmobSdkManager.getInstance().getSubAdmobPid(bannerResponseInfo);
                if(!TextUtils.isEmpty(subAdId) && !subAdId.equals(mPid)){
                    ReportManager.getInstance().reportClickAd(subAdId, creativeId, mPid);
                }
            }

        }

        @Override
        public void onAdClosed() {
            log("Closed");
            notifyCloseAd();

        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            log(" onAdFailedToLoad LoadAdError "+error.getResponseInfo());
            // A load already handled for this request makes the failure a no-op.
            if (mRequestBack) {
                return;
            }
            mRequestBack = true;
            // A failure marks data as reportable and reports the request, then the sub-network
            // requests from the error's response, then the error code and message.
            canReportData = true;
            reportRequestAd();

            AdmobManager.getInstance().reportSubAdmobRequest(error.getResponseInfo(), mPid);

            log("FailedToLoad = " + error.getCode());
            notifyRequestAdFail(error.getCode(), error.getMessage());

        }

        @Override
        public void onAdImpression() {
            log(" onAdImpression ");
            ResponseInfo responseInfo = null;
            if (mBanner != null) {
                responseInfo = mBanner.getResponseInfo();
            }
            // A missing view or response gives an empty class name, which is then checked like any
            // other name.
            String responseClassName = responseInfo == null ? "" : responseInfo.getMediationAdapterClassName();
            boolean canStartReportShow = AdmobUtils.isNeedStartReportShowBanner(responseClassName);
            if (!canStartReportShow) {
                notifyShowAd();
            }

            String subAdId = AdmobSdkManager.getInstance().getSubAdmobPid(bannerResponseInfo);
            if(!TextUtils.isEmpty(subAdId) && !subAdId.equals(mPid)){
                ReportManager.getInstance().reportShowAd(subAdId, creativeId, mPid);

            }
            tryReportApiAdsShow(mBanner);

        }

        @Override
        public void onAdLoaded() {
            log(" onAdLoaded ");
            if (mBanner == null) {

                return;
            }
            if (mRequestBack) {
                return;
            }

            mRequestBack = true;
            log("Loaded");
            mHasBannerClick = false;

            // The response info, adapter class name and response id (used as the creative id) are
            // kept for the price, show and click reports.
            if (mBanner.getResponseInfo() != null) {
                bannerResponseInfo = mBanner.getResponseInfo();
                mBannerLoadName = mBanner.getResponseInfo().getMediationAdapterClassName();
                String responseId = mBanner.getResponseInfo().getResponseId();
                log("creativeId:" + responseId);
                setCreativeId(responseId);

            }
            log(" Banner Loaded name : " + mBannerLoadName);

            // canReportData is true, and the request reported, only for a main-network load with
            // no distinct sub pid. Otherwise getContainMainResponse decides: RESPONSE reports the
            // request with 0.002, and REQUEST reports nothing.
            if(!AdmobUtils.isAdmobMainClassName(mBannerLoadName)){
                canReportData = false;
            }else{

                String subAdId = AdmobSdkManager.getInstance().getSubAdmobPid(bannerResponseInfo);
                if(!TextUtils.isEmpty(subAdId) && !subAdId.equals(mPid)){
                    canReportData = false;

                }else{
                    canReportData = true;
                    reportRequestAd();
                }

            }

            if (!canReportData) {
                AdmobManager.MainResponse containMainResponse = AdmobManager.getInstance().getContainMainResponse(bannerResponseInfo, mPid);
                if (containMainResponse == AdmobManager.MainResponse.REQUEST) {

                } else if (containMainResponse == AdmobManager.MainResponse.RESPONSE) {
                    reportRequestAd(0.002);

                }
            }

            // Sub-network requests are reported and success is notified on every handled load.
            AdmobManager.getInstance().reportSubAdmobRequest(bannerResponseInfo, mPid);
            notifyRequestAdSuccess();

        }

        @Override
        public void onAdOpened() {
            log("Opened");
            // Shares the once-per-load click rule with onAdClicked, so an open after a click is
            // not counted again.
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();

                String subAdId = AdmobSdkManager.getInstance().getSubAdmobPid(bannerResponseInfo);

                if(!TextUtils.isEmpty(subAdId) && !subAdId.equals(mPid)){
                    ReportManager.getInstance().reportClickAd(subAdId, creativeId, mPid);

                }
            }
        }
    };
}
