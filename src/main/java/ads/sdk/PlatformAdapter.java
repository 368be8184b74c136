/*
 * Holds the per-request state every ad adapter shares: the platform and zone configs, the timeout
 * flag, the recorded price and the rotation start time. Load outcomes pass through
 * notifyRequestAdSuccess and notifyRequestAdFail, which drop results once isTimeOut is set. Show,
 * click, close, video and auction notices go straight to the AdLoadContext. Every report builds
 * its parameters in reportParams, so all events carry the same platform, zone, mediation and
 * bidding keys plus any extras a subclass adds.
 */
package ads.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.device.EventTracker;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdLoadContext;

/**
 * Common base of the ad platform adapters. The host creates an adapter with its AdLoadContext,
 * calls startRequestAd() and later the show; the notify* methods hand each result to that context
 * and the report* methods send statistics through EventTracker. An adapter serves one request:
 * once it timed out or was finished, later load results are dropped.
 */
public abstract class PlatformAdapter {

    protected Context ctx;
    protected AdPlatConfig adPlatConfig;
    protected AdzConfig adzConfig;

    // set once the request timed out or was finished
    protected boolean isTimeOut = false;
    // gates reportRequestAd() and reportChildBidRequest()
    protected boolean canReportData = true;
    /**
     * Only reportChildBidRequest checks this; reportRequestAd reads canReportData instead.
     */
    protected boolean canReportBidding = true;
    /**
     * Once set, it is added to every report as creativeId; while null the key is left out.
     */
    protected String creativeId;

    /**
     * Final and fixed at construction; every notify* call goes to it with this adapter as the
     * source.
     */
    private final AdLoadContext adLoadContext;
    // the price this adapter's ad was loaded or bid with
    private double adPrice;
    /**
     * Stays 0 until setRotaRequestTime runs; while it is 0, request reports carry no time key.
     */
    private long rotaRequestTime;

    protected PlatformAdapter(Context ctx, AdPlatConfig adPlatConfig, AdzConfig adzConfig, AdLoadContext adLoadContext) {
        this.ctx = ctx;
        this.adPlatConfig = adPlatConfig;
        this.adzConfig = adzConfig;
        this.adLoadContext = adLoadContext;
    }

    /** Starts the load; false when it could not be started. The result comes through notifyRequestAd*. */
    public abstract boolean startRequestAd();

    /** Releases the SDK objects. */
    public abstract void onFinishClearCache();

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Sent in every report as mediationType.
     */
    public int getMediationType() {
        return 0;
    }

    public double getSDKPrice() {
        return 0;
    }

    public boolean isCacheRequest() {
        return true;
    }

    // extra key/values attached to this adapter's reports
    public HashMap<String, Object> getExtraReportParameter() {
        return null;
    }

    /** True when the instance runs as its class's C2S (bidding) platform, ADPLAT_C2S_ID. */
    public boolean isBidding() {
        try {
            // Reads a public int field ADPLAT_C2S_ID of the runtime subclass by reflection;
            // getField also finds public fields inherited from superclasses. For example, a class
            // declaring ADPLAT_C2S_ID = 5 and configured with platId 5 is bidding. A class without
            // the field is never bidding.
            return getClass().getField("ADPLAT_C2S_ID").getInt(null) == adPlatConfig.platId;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return false;
        }
    }

    // true when the host must call preLoadBid() before the request
    public boolean isPreLoadBid() {
        return false;
    }

    // the bid request the host sends to the bid server; null for no bid
    public BidRequest preLoadBid() {
        return null;
    }

    // the bid server's answer to preLoadBid()
    public void onBidResult(BidResult bidResult) {
    }

    /** The auction outcome: whether this adapter won, the competing price and the winner's platform id. */
    public void receiveBidResult(boolean isWin, double price, String winner, Map<String, Object> ext) {
    }

    /** Called by the host when its load timer fires. */
    public void requestTimeOut() {
        // A timeout is handled exactly as a finish, so a subclass that overrides finish changes
        // both.
        finish();
    }

    /** Ends this adapter's request: load results that arrive later are dropped. */
    public void finish() {
        // Only load results are gated; show, click, close, video and bid notices still go through
        // after this.
        isTimeOut = true;
    }

    // the loaded or bid price, else the SDK's price
    public double getAdPrice() {
        // A recorded price wins. For example, after notifyRequestAdSuccess(2.5) this returns 2.5
        // whatever getSDKPrice says, while with nothing recorded (0) it falls back to getSDKPrice;
        // notifyBidPrice(0) also returns it to the fallback.
        return adPrice > 0 ? adPrice : getSDKPrice();
    }

    // best competing price of the zone's auction, and that of its backup platforms
    public double getMaxSecondPrice() {
        return 0;
    }

    public double getMaxSecondPriceBackUp() {
        return 0;
    }

    protected void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    protected void notifyRequestAdSuccess() {
        // Same as a success with no eCPM: the stored price is kept and 0 is passed to the context.
        notifyRequestAdSuccess(0);
    }

    // the bidding success carries the eCPM
    protected void notifyRequestAdSuccess(double ecpm) {
        // Dropped after a timeout or finish, so a late SDK callback cannot report a load the host
        // has already given up on.
        if (isTimeOut) {
            return;
        }
        // Only a positive eCPM replaces the stored price, so a plain success after a bid keeps the
        // bid price.
        if (ecpm > 0) {
            adPrice = ecpm;
        }
        adLoadContext.onRequestAdSuccess(this, ecpm);
    }

    protected void notifyRequestAdFail(int code, String msg) {
        // Failures after a timeout or finish are dropped the same way as successes.
        if (isTimeOut) {
            return;
        }
        adLoadContext.onRequestAdFail(this, code, msg);
    }

    // 0 means no bid
    protected void notifyBidPrice(double price) {
        // Overwrites the price every time, even with 0, and is not gated by isTimeOut.
        adPrice = price;
        adLoadContext.onBidPrice(this, price);
    }

    protected void notifyShowAd() {
        adLoadContext.onShowAd(this);
    }

    protected void notifyShowAdError(int code, String msg) {
        adLoadContext.onShowAdError(this, code, msg);
    }

    protected void notifyClickAd() {
        adLoadContext.onClickAd(this);
    }

    protected void notifyCloseAd() {
        adLoadContext.onCloseAd(this);
    }

    protected void notifyVideoStarted() {
        adLoadContext.onVideoStarted(this);
    }

    protected void notifyVideoRewarded(String rewardInfo) {
        adLoadContext.onVideoRewarded(this, rewardInfo);
    }

    protected void notifyVideoCompleted() {
        adLoadContext.onVideoCompleted(this);
    }

    protected void notifyCloseVideoAd() {
        adLoadContext.onCloseVideoAd(this);
    }

    // hands the win (nurl) or loss (lurl) notice of the auction to the host
    protected void notifyDisplayWinner(boolean win, String nurl, String lurl, double price, String winner) {
        adLoadContext.onDisplayWinner(this, win, nurl, lurl, price, winner);
    }

    // marks the start of the rotation request; later request reports carry the time since
    protected void setRotaRequestTime() {
        // Wall-clock milliseconds; reportRequestAd(double) subtracts this value to give the
        // elapsed time.
        rotaRequestTime = System.currentTimeMillis();
    }

    // the platform's own request report, only while canReportData
    protected void reportRequestAd() {
        // With canReportData false nothing is sent here, while calling reportRequestAd(double)
        // directly always sends.
        if (canReportData) {
            reportRequestAd(1);
        }
    }

    // a request report counted with the given value
    protected void reportRequestAd(double value) {
        // For example, a rotation started at 1000 ms and reported at 1350 ms sends time 350.
        Map<String, Object> params = reportParams();
        params.put("value", value);
        if (rotaRequestTime > 0) {
            params.put("time", System.currentTimeMillis() - rotaRequestTime);
        }
        EventTracker.trackEvent("ad_request", params);
    }

    protected void reportUnionRequest() {
        EventTracker.trackEvent("ad_union_request", reportParams());
    }

    protected void reportChildBidRequest() {
        if (canReportBidding) {
            EventTracker.trackEvent("ad_child_bid_request", reportParams());
        }
    }

    protected void reportUnionBidRequest() {
        EventTracker.trackEvent("ad_union_bid_request", reportParams());
    }

    protected void reportUnionBidRequestSuccess(double ecpm) {
        Map<String, Object> params = reportParams();
        params.put("ecpm", ecpm);
        EventTracker.trackEvent("ad_union_bid_success", params);
    }

    // price: micros as a plain number string
    protected void reportAdvPrice(String price, int type) {
        Map<String, Object> params = reportParams();
        params.put("price", price);
        params.put("type", type);
        EventTracker.trackEvent("ad_adv_price", params);
    }

    protected void reportUnionAdvPrice(String price) {
        Map<String, Object> params = reportParams();
        params.put("price", price);
        EventTracker.trackEvent("ad_union_adv_price", params);
    }

    /**
     * Builds a new map on each call, so callers can add keys without touching other reports.
     * Extras are put last and replace any base key of the same name; for example, an extra
     * "platId" overrides the config's.
     */
    private Map<String, Object> reportParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("platId", adPlatConfig.platId);
        // Without a zone config the adzCode and adzType keys are left out.
        if (adzConfig != null) {
            params.put("adzCode", adzConfig.adzCode);
            params.put("adzType", adzConfig.adzType);
        }
        params.put("mediationType", getMediationType());
        // isBidding repeats its reflection lookup on every report.
        params.put("bidding", isBidding());
        if (creativeId != null) {
            params.put("creativeId", creativeId);
        }
        Map<String, Object> extra = getExtraReportParameter();
        if (extra != null) {
            params.putAll(extra);
        }
        return params;
    }
}
