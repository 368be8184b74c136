/*
 * Adapts the PAG rewarded-video SDK to the VideoAdapter lifecycle. startRequestAd splits adIdVals
 * into an app key and a placement id, initializes the SDK through PangleSdkManager, and on success
 * resets per-request state and loads an ad into loadListener. The load callback keeps the ad,
 * attaches the show-time interaction callback and reads the winning ecpm info. It then looks up
 * VirIds for the child placement and fills extraReportParameter before notifying success, with a
 * price in bidding mode. Playback callbacks forward to the base notify methods, and show-time
 * revenue goes through reportAdRevenue to PriceFilter and the price reports.
 */
package com.meldeto;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadCallback;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;

import java.util.HashMap;

import ads.sdk.PangleSdkManager;
import ads.sdk.VideoAdapter;
import app.device.PriceFormatter;
import common.ConfigManager;
import util.LogUtil;
import util.PriceFilter;
import util.PriceFilter.PriceInfo;
import config.AdzConfig;
import config.VideoConfig;
import config.VirIds;
import pool.AdPool;

public class PangleRewardedAdapter extends VideoAdapter {

    public static final int ADPLAT_ID = 393;
    // C2S
    public static final int ADPLAT_C2S_ID = 439;

    /**
     * Set only by onAdLoaded and cleared by onFinishClearCache; isLoaded and startShowAd both
     * require it to be non-null and ready.
     */
    private PAGRewardedAd pagRewardedAd;
    private double ecpm = 0;

    //自有参数
    private String childPlacementId;
    /**
     * Placement id of the current request, stored at load start so onAdLoaded can pair it with the
     * child placement when looking up VirIds.
     */
    private String jhId;
    /**
     * Null from each load start until onAdLoaded looks it up; while null, setBidPlatformId and
     * setWFPlatformId add no report parameters.
     */
    private VirIds mVirIds = null;
    /**
     * Map handed out by getExtraReportParameter; cleared at each load start and refilled in
     * onAdLoaded only when VirIds were found. The volatile applies to the reference, not to the
     * map's contents.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    public PangleRewardedAdapter(Context context, VideoConfig videoConfig, AdzConfig adzConfig, AdPool adPool) {
        super(context, videoConfig, adzConfig, adPool);
    }

    @Override
    public double getSDKPrice() {
        // A non-positive price is reported as 0, e.g. an ecpm of -1.0 gives 0.
        if (ecpm > 0) return ecpm;
        return 0;
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public boolean isLoaded() {
        return pagRewardedAd != null && pagRewardedAd.isReady();
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public int getMediationType() {
        return 581;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Dropping the reference makes isLoaded false until the next successful load.
        if (pagRewardedAd != null) pagRewardedAd = null;
    }

    /**
     * Bidding-mode setup after a load: data reporting is on only when the winning source name
     * equals "pangle", and with VirIds present canReportBidding follows VirIds.bidding (bidding 1
     * gives true) while the same five report parameters are added in both branches.
     */
    private void setBidPlatformId(String sdkName) {
        if(TextUtils.equals(sdkName, "pangle")) {
            canReportData = true;
            if (mVirIds == null)  {
            } else {
                canReportBidding = mVirIds.bidding == 1;
                extraReportParameter.put("platformId", mVirIds.platformId);
                extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                extraReportParameter.put("adIdVals", mVirIds.virId);
                extraReportParameter.put("isSubPlat", getMediationType());
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
            }
        } else {
            canReportData = false;
            if (mVirIds == null) {
                canReportBidding = false;
            } else {
                canReportBidding = mVirIds.bidding == 1;
                extraReportParameter.put("platformId", mVirIds.platformId);
                extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                extraReportParameter.put("adIdVals", mVirIds.virId);
                extraReportParameter.put("isSubPlat", getMediationType());
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
            }
        }
    }

    /**
     * Waterfall-mode setup: only a "pangle" winning source enables data reporting and sends
     * reportRequestAd, adding the VirIds parameters first when they exist; any other source
     * disables reporting and sends no request report.
     */
    private void setWFPlatformId(String sdkName) {
        if(TextUtils.equals(sdkName, "pangle")) {
            canReportData = true;
            if (mVirIds == null) {
                reportRequestAd();
            } else {
                extraReportParameter.put("platformId", mVirIds.platformId);
                extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                extraReportParameter.put("adIdVals", mVirIds.virId);
                extraReportParameter.put("isSubPlat", getMediationType());
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                reportRequestAd();
            }
        } else {
            canReportData = false;
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // adIdVals is read as "appKey,placementId"; fewer than two parts or an empty part refuses
        // the request, and extra parts are ignored.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) return false;
        final String appKey = ids[0];
        final String pid = ids[1];
        log("appkey : " + appKey);
        log("pid : " + pid);
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(pid)) {
            return false;
        }
        // ctx is cast to Activity here and in the callbacks, so the adapter needs an Activity
        // context; a finishing Activity refuses the request.
        if (ctx == null || ((Activity) ctx).isFinishing()) return false;
        PangleSdkManager.getInstance().initSDK(ctx, appKey, new SdkInitManager.InitCallback() {
            @Override
            public void onInitSucceed(Object o) {
                log("start load");
                // Per-request state is reset before loadAd so values from a previous load cannot
                // leak into this load's price or report parameters.
                extraReportParameter.clear();
                ecpm = 0;
                jhId = pid;
                mVirIds = null;
                PAGRewardedRequest request = new PAGRewardedRequest(ctx);
                PAGRewardedAd.loadAd(pid, request, loadListener);
                // Bidding requests are reported on the child and union bid paths, waterfall
                // requests as a union request; the waterfall request report itself is sent later
                // from the load callbacks.
                if (isBidding()) {
                    // 接入 PANGLE C2S 竞价上报
                    reportChildBidRequest();
                    reportUnionBidRequest();
                } else {
                    reportUnionRequest();
                }
                setRotaRequestTime();
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail(-999, "init fail");
            }
        });
        // True only means init was started; the load result arrives through loadListener, and a
        // failed init is notified as a request failure.
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) return;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pagRewardedAd != null && pagRewardedAd.isReady()) {
                    log(" showVideo ");
                    pagRewardedAd.show((Activity) ctx);
                }
            }
        });
    }


    private PAGRewardedAdLoadCallback loadListener = new PAGRewardedAdLoadCallback() {

        @Override
        public void onError(@NonNull PAGErrorModel pagErrorModel) {
            // Callbacks arriving after a timeout or with the Activity gone are dropped, so no late
            // failure is notified.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing())
                return;
            String msg;
            if (pagErrorModel != null) {
                msg = " onAdLoadFailed 请求失败 code:" + pagErrorModel.getErrorCode() + " msg " + pagErrorModel.getErrorMessage();
            } else {
                msg = "onError";
            }
            log(msg);
            // In waterfall mode the request report is sent here because setWFPlatformId, which
            // sends it on the success path, is never reached after a failure.
            if (!isBidding()) {
                reportRequestAd();
            }
            notifyRequestAdFail(pagErrorModel != null ? pagErrorModel.getErrorCode() : -999, pagErrorModel != null ? pagErrorModel.getErrorMessage() : "error is null");
        }

        @Override
        public void onAdLoaded(PAGRewardedAd pagRewardedAd) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing())
                return;
            log(" onAdLoaded ");
            if (pagRewardedAd == null) {
                log(" ad is null");
                if (!isBidding()) {
                    reportRequestAd();
                }
                notifyRequestAdFail(-999, "ad is null");
                return;
            }
            PangleRewardedAdapter.this.pagRewardedAd = pagRewardedAd;
            // The interaction callback is attached before the revenue checks so show-time events
            // reach the base notify methods.
            PangleRewardedAdapter.this.pagRewardedAd.setAdInteractionCallback(new PAGRewardedAdInteractionCallback() {
                @Override
                public void onAdShowed() {
                    log(" onAdShowed ");
                    notifyVideoStarted();
                }

                @Override
                public void onAdShowFailed(@NonNull PAGErrorModel pagErrorModel) {
                    int code = 0;
                    String msg = "onAdShowFailed";
                    if (pagErrorModel != null) {
                        code = pagErrorModel.getErrorCode();
                        msg = " onAdShowFailed " + pagErrorModel.getErrorCode() + " msg " + pagErrorModel.getErrorMessage();
                    }
                    log( msg);
                    notifyShowAdError(code, msg);
                }

                @Override
                public void onUserEarnedReward(PAGRewardItem pagRewardItem) {
                    log(" onUserEarnedReward");
                    // Reward and completion are both notified from the reward callback.
                    notifyVideoRewarded("");
                    notifyVideoCompleted();
                }

                @Override
                public void onUserEarnedRewardFail(@NonNull PAGErrorModel pagErrorModel) {
                    if (pagErrorModel != null) {
                        log( " onUserEarnedRewardFail " + pagErrorModel.getErrorCode() + " msg " + pagErrorModel.getErrorMessage());
                    }
                }

                @Override
                public void onAdDismissed() {
                    log(" onAdDismissed");
                    notifyCloseVideoAd();
                }

                @Override
                public void onAdClicked() {
                    log(" onAdClicked");
                    notifyClickAd();
                }

                @Override
                public void onAdReturnRevenue(PAGAdEcpmInfo pagAdEcpmInfo) {
                    log(" onAdReturnRevenue " + pagAdEcpmInfo);
                    if (pagAdEcpmInfo == null) return;
                    // Revenue from the show event is preferred; a zero or unparseable value falls
                    // back to getAdPrice, e.g. a revenue of "0" reports getAdPrice() instead.
                    double price = PriceFormatter.toDouble(pagAdEcpmInfo.getRevenue(), 0);
                    reportAdRevenue(pagAdEcpmInfo, price > 0 ? price : getAdPrice());
                }
            });
            // A load without revenue info or without winning ecpm info is reported as a failure,
            // since the price and source name come from it.
            PAGRevenueInfo revenueInfo = PangleRewardedAdapter.this.pagRewardedAd.getPAGRevenueInfo();
            if (revenueInfo == null) {
                log(" revenueInfo is null");
                if (!isBidding()) {
                    reportRequestAd();
                }
                notifyRequestAdFail(-999, "revenueInfo is null");
                return;
            }
            PAGAdEcpmInfo ecpmInfo = revenueInfo.getWinEcpm();
            if (ecpmInfo == null) {
                log(" ecpmInfo is null");
                if (!isBidding()) {
                    reportRequestAd();
                }
                notifyRequestAdFail(-999, "ecpmInfo is null");
                return;
            }
            log(" onAdLoaded adSourceName " + ecpmInfo.getAdnName() + " adSourceId "  + ecpmInfo.getPlacement()
            + " ecpm " + ecpmInfo.getRevenue() + " isBiddingNetwork " + ecpmInfo.getBiddingType() + " jhID " + ecpmInfo.getAdUnit());
            log(" onAdLoaded getCpm " + ecpmInfo.getCpm() + " getCurrency " + ecpmInfo.getCurrency() + " getAdFormat " + ecpmInfo.getAdFormat() + " getPrecision " + ecpmInfo.getPrecision());
            childPlacementId = ecpmInfo.getPlacement();
            // VirIds are keyed by the child placement of the winning source together with the
            // placement id stored at load start.
            mVirIds = ConfigManager.getInstance().getPangleVirIdsByUnionId(childPlacementId, jhId);
            ecpm = PriceFormatter.toDouble(ecpmInfo.getRevenue(), 0);
            // Bidding passes ecpm to notifyRequestAdSuccess and to the union bid-success report;
            // waterfall notifies success without a price.
            if (isBidding()) {
                setBidPlatformId(ecpmInfo.getAdnName());
                notifyRequestAdSuccess(ecpm);
                // 接入 PANGLE C2S 竞价成功上报
                reportUnionBidRequestSuccess(ecpm);
            } else {
                setWFPlatformId(ecpmInfo.getAdnName());
                notifyRequestAdSuccess();
            }
        }
    };

    public void reportAdRevenue(PAGAdEcpmInfo pagAdEcpmInfo, double revenue) {
        // The !(revenue > 0) form rejects zero, negative values and NaN alike.
        if (pagAdEcpmInfo == null || !(revenue > 0)) return;
        String adnName = pagAdEcpmInfo.getAdnName();
        // PriceInfo carries revenue, platform, ad zone code and source name, plus precision,
        // rotation ids and second prices, before PriceFilter receives it.
        PriceInfo priceInfo = new PriceInfo(revenue, adPlatConfig.platId, adzConfig.adzCode, adnName);
        priceInfo.setPrecisionTypeStr(pagAdEcpmInfo.getPrecision());
        priceInfo.setRotaMessage(
                adzConfig.setId,
                adzConfig.flowGroupId,
                adzConfig.rotaId
        );
        //上报给自己的后台
        priceInfo.setSecond_price_max(getMaxSecondPrice());
        priceInfo.setSecond_price_backup(getMaxSecondPriceBackUp());
        PriceFilter.getInstance().reportPangleAppPurchase(priceInfo);
        // Revenue is scaled by 1e6 before formatting, e.g. 0.0025 becomes the formatted form of
        // 2500.0; reportAdvPrice gets it only for a "pangle" source, while reportUnionAdvPrice
        // gets it in every case.
        String priceRe = PriceFormatter.formatDouble(revenue * 1e6);
        if (TextUtils.equals(adnName, "pangle")) {
            reportAdvPrice(priceRe, 1);
        }
        reportUnionAdvPrice(priceRe);
    }

    private void log(String msg) {
        // The log prefix tells bidding and waterfall requests apart, each tagged with the platform
        // id.
        LogUtil.LogDByDebug((isBidding() ? adPlatConfig.platId + "------PangleJH C2S Video " : adPlatConfig.platId + "------PangleJH Video ") + msg);
    }
}
