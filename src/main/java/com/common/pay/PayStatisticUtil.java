/*
 * Builds analytics events for the in-app purchase flow and hands them to EventTracker. Most of
 * them go out as "in_app_purchase" with an "action" key, while payEvent sends per-SKU events under
 * their own names. getRecentPaymentDetails adds the recent pay type, and optionally recent network
 * status, but only for two store channels. The success and failure paths read the stored order
 * from PaySqliteHelper when they lack product data, then chain into payEvent. onSucceedEvent also
 * reports revenue to RevenueReporter, PurchaseTracker, PaymentTracker and AdRevenueTracker. A
 * process-wide singleton serves the instance methods, while the static methods need no instance.
 */
package com.common.pay;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.android.volley.RequestStatusRecord;
import com.android.volley.toolbox.Volley;
import com.common.common.Channel;
import com.common.newstatistic.StatisticReporter;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.PayTypeProvider;
import util.LogUtil;

import app.analytics.RevenueReporter;
import app.analytics.StatisticFilter;

import tracking.AdRevenueTracker;
import tracking.PaymentTracker;
import tracking.PurchaseTracker;

import app.device.ChannelUtil;
import app.device.EventTracker;
import app.device.DebugLog;

import app.codec.StringDecoder;

import app.core.PayConfigReader;

import pay.tracking.OrderExtras;

@Keep
public class PayStatisticUtil {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile PayStatisticUtil instance;
    /**
     * Shared Gson instance, used only to serialize order extras in startVerifyOrderStatistic.
     */
    private static final Gson GSON = new Gson();
    /**
     * Resolves to "PayModule-PayStatisticUtil" and is shared by the static and instance methods
     * for logging.
     */
    private static String TAG = "PayModule-" + PayStatisticUtil.class.getSimpleName();

    private PayStatisticUtil() {
    }

    public static PayStatisticUtil getInstance() {
        if (instance == null) {
            synchronized (PayStatisticUtil.class) {
                if (instance == null) {
                    instance = new PayStatisticUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Returns an empty map unless the pay channel equals the Google or Amazon channel string and
     * Volley has a recent request record. Otherwise it always adds recent_pay_type, and adds
     * network success and business name only when isDetails is true, so at most three entries,
     * matching the initial capacity. Callers merge it with putAll, so an empty map adds nothing.
     */
    private static HashMap<String, Object> getRecentPaymentDetails(boolean isDetails) {
        HashMap<String, Object> map = new HashMap<>(3);
        String payChannel = PayManagerCom.getInstance().getPayChannel("");
        if (!TextUtils.equals(Channel.GOOGLE.getChannel(), payChannel)
                && !TextUtils.equals(Channel.AMAZON.getChannel(), payChannel)) {
            return map;
        }
        RequestStatusRecord.RecentStatus recentStatus = Volley.getRecentRequestInfo();
        // A matching channel with no recorded request still yields an empty map, so not even the
        // pay type is added.
        if (recentStatus == null) {
            return map;
        }
        boolean requestSuccess = recentStatus.getRequestSuccess();
        String bizName = recentStatus.getBizName();
        String recentPayType = PayTypeProvider.getRecentPayType();
        map.put("recent_pay_type", recentPayType);
        // With isDetails false the map holds just recent_pay_type.
        if (!isDetails) {
            return map;
        }
        map.put("recent_net_status", requestSuccess);
        map.put("recent_net_bizname", bizName);
        LogUtil.d(TAG, "支付成功事件_recent_request_status_" + bizName + ":" + requestSuccess);
        return map;
    }

    private void log(String msg) {
        LogUtil.d(TAG, msg);
    }

    /**
     * payType only reaches the log line; it is not put into the event. The message is added only
     * when non-empty, and the detailed recent-payment fields are attached.
     */
    private void newOrderEvent(String sku, String action, int payType, String msg) {
        log("buyProductEvent---sku:" + sku + ",action:" + action + ",payType:" + payType);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action);
        map.put("", sku);
        if (!TextUtils.isEmpty(msg)) {
            map.put("msg", msg);
        }
        map.putAll(getRecentPaymentDetails(true));
        EventTracker.trackEvent("in_app_purchase", map);
    }

    /**
     * Of the four static ad events, this is the only one that attaches recent payment data, and
     * only the pay type (isDetails false).
     */
    public static void onRemoveAdsStatic() {
        LogUtil.d(TAG, "onRemoveAdsStatic");
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "remove_ads");
        map.putAll(getRecentPaymentDetails(false));
        EventTracker.trackEventWithMode("in_app_purchase", map, 1);
    }

    public static void onRemoveVideoAdsStatic() {
        LogUtil.d(TAG, "onRemoveVideoAdsStatic");
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "remove_video_ads");
        EventTracker.trackEventWithMode("in_app_purchase", map, 1);
    }

    public static void onRestoreAdsStatic() {
        LogUtil.d(TAG, "onRestoreAdsStatic");
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "restore_ads");
        EventTracker.trackEventWithMode("in_app_purchase", map, 1);
    }

    public static void onRestoreVideoAdsStatic() {
        LogUtil.d(TAG, "onRestoreVideoAdsStatic");
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "restore_video_ads");
        EventTracker.trackEventWithMode("in_app_purchase", map, 1);
    }

    public static void onSucceedEvent(String orderId, String platOrderId, Float price, String productDesc, String productId, String currency, String verify, String orderType, int quantity) {
        LogUtil.d(TAG, "onSucceedEvent---orderID:" + orderId + ",platOrderID:" + platOrderId + ",amount:" + price + ",contentType:" + productDesc + ",contentId:" + productId + ",currency:" + currency + ",verify:" + verify + ",orderType:" + orderType);
        // The price goes through its decimal string so BigDecimal sees 0.99 rather than the
        // float's binary expansion. For example, price 0.99 and quantity 3 give 2.97. Price must
        // not be null, since the string "null" is rejected by BigDecimal with
        // NumberFormatException.
        float totalPrice = new BigDecimal("" + price).multiply(new BigDecimal(quantity)).floatValue();
        LogUtil.d(TAG, "totalPrice:" + totalPrice);
        RevenueReporter.reportRevenue(totalPrice, productDesc, productId, currency);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "complete");
        map.put("result", "succeed");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
        map.put("plat_orderID", platOrderId);
        map.put("price", price);
        map.put("_desc", productDesc);
        map.put("", productId);
        map.put("currency", currency);
        map.put("verify", verify);
        map.put("order_type", orderType);
        map.put("quantity", quantity);
        map.putAll(getRecentPaymentDetails(true));
        EventTracker.trackEventWithMode("in_app_purchase", map, 1);
        // amounts are passed to the payment tracker in cents
        if (PayConfigReader.getBoolean("isGravityEngineDryRunMode", false)) {
            PaymentTracker.getInstance().trackDryRunPayment((int) (totalPrice * 100.0f), currency, orderId, productId, PayManagerCom.getPayChannelStatic(productId), quantity, productId, orderType);
        } else {
            PurchaseTracker.getInstance().trackPurchase(orderType, productId, orderId, quantity, PayManagerCom.getPayChannelStatic(productId), true, totalPrice);
            PaymentTracker.getInstance().trackPayment((int) (totalPrice * 100.0f), currency, orderId, productId, PayManagerCom.getPayChannelStatic(productId));
        }
        // This revenue uses the unit price from PayManagerCom, not totalPrice, so quantity is
        // ignored here. It is sent only when that price is non-zero and the local channel contains
        // the Google channel string; contains is a looser test than the equality check in
        // getRecentPaymentDetails.
        String localChannel = ChannelUtil.getInstance().getLocalChannel();
        float productPrice = PayManagerCom.getInstance().getProductPrice(productId);
        if (productPrice != 0.0f && !TextUtils.isEmpty(localChannel) && localChannel.contains(Channel.GOOGLE.getChannel())) {
            AdRevenueTracker.getInstance().addPurchaseRevenue(productPrice);
        }
    }

    /**
     * Passes zero for count and quantity, so payEvent adds neither optional key.
     */
    private void payEvent(String eventId, String sku) {
        LogUtil.d(TAG, "payEvent---eventId:" + eventId + sku);
        payEvent(eventId, sku, 0, 0);
    }

    /**
     * The caller's map is forwarded unchanged as the "pay_performance" event.
     */
    public static void payPerformanceEvent(HashMap<String, Object> params) {
        EventTracker.trackEventWithMode("pay_performance", params, 1);
    }

    /**
     * Each entry is a string map read by the keys orderNo, prodId, action and quantity. Quantity
     * defaults to 1 when absent or empty. The incoming action value is reported under "result",
     * while "action" is fixed to fix_order_query.
     */
    private void queryFixOrderEvent(Map<String, String> map) {
        LogUtil.d(TAG, "queryFixOrderEvent");
        String orderNo = map.get("orderNo");
        String productId = map.get("prodId");
        String action = map.get("action");
        String quantityStr = map.get("quantity");
        int quantity = 1;
        if (quantityStr != null && !TextUtils.isEmpty(quantityStr)) {
            quantity = Integer.parseInt(quantityStr);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "fix_order_query");
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderNo);
        params.put("", productId);
        params.put("result", action);
        params.put("quantity", quantity);
        EventTracker.trackEventWithMode("in_app_purchase", params, 1);
    }

    private void queryRefundProductEvent(Map<String, String> map) {
        DebugLog.d(TAG, "queryRefundProductEvent");
        String orderNo = map.get("orderNo");
        String productId = map.get("prodId");
        String quantityStr = map.get("quantity");
        int quantity = 1;
        if (quantityStr != null && !TextUtils.isEmpty(quantityStr)) {
            // A non-numeric quantity such as "abc" is caught and printed, and the default of 1 is
            // kept.
            try {
                quantity = Integer.parseInt(quantityStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "refund_product_query");
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderNo);
        params.put("", productId);
        params.put("quantity", quantity);
        EventTracker.trackEventWithMode("in_app_purchase", params, 1);
    }

    public static void querySubsEvent(String sku) {
        LogUtil.d(TAG, "querySubsEvent---sku:" + sku);
        HashMap<String, Object> map = new HashMap<>();
        map.put("", sku);
        map.put("action", "query_subscription");
        EventTracker.trackEventWithMode("in_app_purchase", map, 1);
    }

    /**
     * Recent details are merged first, so the explicit keys below win on any name clash. When
     * productId is empty, the stored order for orderId supplies the product for pay_fail; if no
     * row is found, no pay_fail event is sent. onPayFinished is called outside the callback, right
     * after the lookup is issued, whatever its result.
     */
    public void buyFailedStatistic(Context context, final String orderId, String productId, int errorCode, String errorMsg) {
        log("buyFailedStatistic---orderID:" + orderId + ",errorMsg:" + errorMsg);
        HashMap<String, Object> map = new HashMap<>();
        map.putAll(getRecentPaymentDetails(true));
        map.put("action", "complete");
        map.put("result", "failed");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
        map.put("", productId);
        map.put("error_code", errorCode);
        map.put("msg", errorMsg);
        EventTracker.trackEvent("in_app_purchase", map);
        if (TextUtils.isEmpty(productId)) {
            PaySqliteHelper.getInstance(context).queryOrder(orderId, new PaySqliteHelper.QueryCallback() {
                @Override
                public void onQuerySuccess(List<PayData> payDatas) {
                    if (payDatas.size() > 0) {
                        PayData payData = payDatas.get(0);
                        PayStatisticUtil.this.payFailEvent(payData.productId);
                    }
                }
            });
        } else {
            payFailEvent(productId);
        }
        StatisticReporter.getInstance().onPayFinished();
    }

    /**
     * Plain action and SKU event with no recent payment data attached.
     */
    public void buyProductEvent(String sku, String action) {
        LogUtil.d(TAG, "buyProductEvent---sku:" + sku + ",action:" + action);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action);
        map.put("", sku);
        EventTracker.trackEvent("in_app_purchase", map);
    }

    /**
     * Reports the "platform_buy" step with the recent pay type only.
     */
    public void buyProductStatistic(String productId, String orderId) {
        log("buyProductStatistic---productID:" + productId + ",orderID:" + orderId);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "platform_buy");
        map.put("", productId);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
        map.putAll(getRecentPaymentDetails(false));
        EventTracker.trackEvent("in_app_purchase", map);
    }

    /**
     * Price, description and product id all come from the first stored row for orderId; only
     * currency, verify, order type and quantity come from the caller. With no stored row, neither
     * onSucceedEvent nor pay_success fires. onPayFinished is still called, outside the callback.
     */
    public void buySucceedStatistic(Context context, final String orderId, final String platOrderId, final String currency, final String verify, final String orderType, final int quantity) {
        log("buySucceedStatistic---orderID:" + orderId + ",platOrderID:" + platOrderId + ",verify:" + verify + ",orderType:" + orderType + ",quantity:" + quantity);
        PaySqliteHelper.getInstance(context).queryOrder(orderId, new PaySqliteHelper.QueryCallback() {
            @Override
            public void onQuerySuccess(List<PayData> payDatas) {
                if (payDatas.size() > 0) {
                    LogUtil.d("COM-AppsFlyer", "" + payDatas.toString());
                    PayData payData = payDatas.get(0);
                    LogUtil.d("COM-AppsFlyer", "" + payData.toString());
                    PayStatisticUtil.onSucceedEvent(orderId, platOrderId, payData.productPrice, payData.productDesc, payData.productId, currency, verify, orderType, quantity);
                    PayStatisticUtil.this.paySuccessEvent(payData.productId, quantity);
                }
            }
        });
        StatisticReporter.getInstance().onPayFinished();
    }

    /**
     * Forwards with an empty purchaseType and the given result to the four-argument overload.
     */
    public void doOnPurchaseResultStatistic(String productId, String orderId, String result) {
        log("doOnPurchasesUpdatedStatistic---productID:" + productId + ",orderID:" + orderId);
        doOnPurchasesUpdatedStatistic(productId, orderId, "", result);
    }

    /**
     * Forwards with an empty result to the four-argument overload.
     */
    public void doOnPurchasesUpdatedStatistic(String productId, String orderId, String purchaseType) {
        log("doOnPurchasesUpdatedStatistic---productID:" + productId + ",orderID:" + orderId + ",purchaseType:" + purchaseType);
        doOnPurchasesUpdatedStatistic(productId, orderId, purchaseType, "");
    }

    /**
     * Reports the outcome of fixing an order, with no recent payment data attached.
     */
    public void fixOrderResultStatistic(String orderNo, String orderStatus, String msg) {
        LogUtil.d(TAG, "fixOrderResultStatistic---orderNO:" + orderNo + ",orderStats:" + orderStatus + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "fix_order_result");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderNo);
        map.put("status", orderStatus);
        map.put("msg", msg);
        EventTracker.trackEvent("in_app_purchase", map);
    }

    /**
     * The status is sent as a string, e.g. 2 becomes "2".
     */
    public void inAppMessagingSubsEvent(int status) {
        LogUtil.d(TAG, "inAppMessagingSubsEvent start.");
        HashMap hashMap = new HashMap();
        hashMap.put("status", status + "");
        hashMap.put("action", "in_app_messaging_subscription");
        EventTracker.trackEventWithMode("in_app_purchase", hashMap, 1);
    }

    /**
     * Reports the "platform_ready" step with the recent pay type only.
     */
    public void initiatePurchaseFlowStatistic(String productId, String orderId) {
        log("initiatePurchaseFlowStatistic---productID:" + productId + ",orderID:" + orderId);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "platform_ready");
        map.put("", productId);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
        map.putAll(getRecentPaymentDetails(false));
        EventTracker.trackEvent("in_app_purchase", map);
    }

    /**
     * Emits two events in order: pay_click for the product, then a create_order purchase event.
     */
    public void newOrderStatistic(String productId, int payType, String msg) {
        log("newOrderStatistic---productID:" + productId + ",payType:" + payType);
        payClickEvent(productId);
        newOrderEvent(productId, "create_order", payType, msg);
    }

    public void payClickEvent(String sku) {
        LogUtil.d(TAG, "payClickEvent---sku:" + sku);
        payEvent("pay_click", sku);
    }

    public void payFailEvent(String sku) {
        LogUtil.d(TAG, "payFailEvent---sku:" + sku);
        payEvent("pay_fail", sku);
    }

    public void payShowEvent(String sku) {
        LogUtil.d(TAG, "payShowEvent---sku:" + sku);
        payEvent("pay_show", sku);
    }

    /**
     * The only wrapper that passes a quantity, so "quantity" appears when it is non-zero.
     */
    public void paySuccessEvent(String sku, int quantity) {
        LogUtil.d(TAG, "paySuccessEvent---sku:" + sku);
        payEvent("pay_success", sku, 0, quantity);
    }

    /**
     * Null or empty lists send nothing; otherwise one fix_order_query event is sent per map.
     */
    public void queryFixOrderStatistic(List<Map<String, String>> list) {
        LogUtil.d(TAG, "queryFixOrderStatistic");
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            queryFixOrderEvent(list.get(i));
        }
    }

    /**
     * Initial capacity 4 matches the four entries put below.
     */
    public void queryPayStatusEvent(String sku, String orderId, String status) {
        LogUtil.d(TAG, "querySubsCompleteEvent---sku:" + sku + ",orderId:" + orderId + ",status:" + status);
        HashMap hashMap = new HashMap(4);
        hashMap.put("", sku);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
        hashMap.put("status", status);
        hashMap.put("action", "query_pay_status");
        EventTracker.trackEventWithMode("in_app_purchase", hashMap, 1);
    }

    /**
     * Null or empty lists send nothing; otherwise one refund_product_query event is sent per map.
     */
    public void queryRefundProductStatistic(List<Map<String, String>> list) {
        DebugLog.d(TAG, "queryRefundProductStatistic");
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            queryRefundProductEvent(list.get(i));
        }
    }

    /**
     * The status is stringified and the expiry text is reported under "result".
     */
    public void querySubsCompleteEvent(String sku, String orderId, int status, String expiryTimeStr) {
        LogUtil.d(TAG, "querySubsCompleteEvent---sku:" + sku + ",orderId:" + orderId + ",status:" + status + ",expiryTimeStr:" + expiryTimeStr);
        HashMap hashMap = new HashMap();
        hashMap.put("", sku);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
        hashMap.put("status", status + "");
        hashMap.put("result", expiryTimeStr);
        hashMap.put("action", "query_subscription_complete");
        EventTracker.trackEventWithMode("in_app_purchase", hashMap, 1);
    }

    /**
     * Same payload as querySubsCompleteEvent, but with action query_subscription_retry.
     */
    public void querySubsRetryEvent(String sku, String orderId, int status, String expiryTimeStr) {
        LogUtil.d(TAG, "querySubsRetryEvent---sku:" + sku + ",orderId:" + orderId + ",status:" + status + ",expiryTimeStr:" + expiryTimeStr);
        HashMap hashMap = new HashMap();
        hashMap.put("", sku);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
        hashMap.put("status", status + "");
        hashMap.put("result", expiryTimeStr);
        hashMap.put("action", "query_subscription_retry");
        EventTracker.trackEventWithMode("in_app_purchase", hashMap, 1);
    }

    public void reconnectBillingServiceEvent() {
        LogUtil.d(TAG, "reconnectBillingServiceEvent");
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "reconnect_billing_service");
        EventTracker.trackEventWithMode("in_app_purchase", map, 1);
    }

    /**
     * Reports only the order number for a finished refund, with no recent payment data.
     */
    public void refundProductFinishStatistic(String orderNo) {
        DebugLog.d(TAG, "fixOrderResultStatistic---orderNo:" + orderNo);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "refund_product_result");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderNo);
        EventTracker.trackEvent("in_app_purchase", map);
    }

    public void resumeRequestEvent(String sku) {
        LogUtil.d(TAG, "resumeRequestEvent---sku:" + sku);
        payEvent("resume_request", sku);
    }

    public void resumeSuccessEvent(String sku) {
        LogUtil.d(TAG, "resumeSuccessEvent---sku:" + sku);
        payEvent("resume_success", sku);
    }

    /**
     * Reports the result of delivering a purchased item, with the recent pay type attached.
     */
    public void sendPropertyStatistic(String orderId, String platOrderId, String status, String resMsg) {
        LogUtil.d(TAG, "sendDaoJuStatistic---orderID:" + orderId + ",pltOrderNum:" + platOrderId + ",status:" + status + ",resMsg:" + resMsg);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "send_property");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
        map.put("plat_orderID", platOrderId);
        map.put("status", status);
        map.put("msg", resMsg);
        map.putAll(getRecentPaymentDetails(false));
        EventTracker.trackEvent("in_app_purchase", map);
    }

    /**
     * Order extras are serialized to JSON under "msg" only when present and non-empty.
     */
    public void startVerifyOrderStatistic(String productId, String orderId, String platOrderId) {
        log("startVerifyOrderStatistic---productID:" + productId + ",orderID:" + orderId);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "platform_verify");
        map.put("", productId);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
        map.put("plat_orderID", platOrderId);
        Map<String, String> extras = OrderExtras.getExtras(orderId);
        if (extras != null && !extras.isEmpty()) {
            map.put("msg", GSON.toJson(extras));
        }
        map.putAll(getRecentPaymentDetails(false));
        EventTracker.trackEvent("in_app_purchase", map);
    }

    public void subscriptionOverEvent(String sku) {
        LogUtil.d(TAG, "subscriptionOverEvent---sku:" + sku);
        payEvent("subscriptions_over", sku);
    }

    /**
     * A non-zero count is sent as subscriptions_count; quantity stays zero, so it is omitted.
     */
    public void subscriptionRenewEvent(String sku, int count) {
        LogUtil.d(TAG, "subscriptionRenewEvent---sku:" + sku + ",count:" + count);
        payEvent("subscriptions_renew", sku, count, 0);
    }

    /**
     * A null or empty event id sends nothing. The event is sent under eventId itself rather than
     * "in_app_purchase", and game_name is always included. Only pay_success adds mode name and
     * level. pay_success, pay_click and pay_fail each add the recent pay type; other ids add no
     * recent data.
     */
    private void payEvent(String eventId, String sku, int subscriptionsCount, int quantity) {
        LogUtil.d(TAG, "payEvent---eventId:" + eventId + sku + ",quantity:" + quantity + ",subscriptions_count:" + subscriptionsCount);
        if (eventId == null || eventId.isEmpty()) {
            return;
        }
        String gameName = StatisticFilter.getInstance().getGameName();
        LogUtil.d(TAG, "payEvent---sku:" + sku + ",gameName:" + gameName);
        HashMap<String, Object> map = new HashMap<>();
        if (subscriptionsCount != 0) {
            map.put("subscriptions_count", subscriptionsCount);
        }
        map.put("game_name", gameName);
        map.put("", sku);
        if (quantity != 0) {
            map.put("quantity", quantity);
        }
        if (TextUtils.equals("pay_success", eventId)) {
            map.put("mode_name", StatisticFilter.getInstance().getModeName());
            map.put("mode_level", StatisticFilter.getInstance().getModeLevel());
            map.putAll(getRecentPaymentDetails(false));
        }
        if (TextUtils.equals("pay_click", eventId) || TextUtils.equals("pay_fail", eventId)) {
            map.putAll(getRecentPaymentDetails(false));
        }
        EventTracker.trackEvent(eventId, map);
    }

    /**
     * Reports the "platform_success" step. Empty purchase type or result strings are still put as
     * keys, and the recent pay type is attached.
     */
    public void doOnPurchasesUpdatedStatistic(String productId, String orderId, String purchaseType, String result) {
        log("doOnPurchasesUpdatedStatistic---productID:" + productId + ",orderID:" + orderId + ",purchaseType:" + purchaseType);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "platform_success");
        map.put("", productId);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
        map.put("purchase_type", purchaseType);
        map.put("result", result);
        map.putAll(getRecentPaymentDetails(false));
        EventTracker.trackEvent("in_app_purchase", map);
    }
}
