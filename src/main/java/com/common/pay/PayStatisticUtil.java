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
    private static volatile PayStatisticUtil instance;
    private static final Gson GSON = new Gson();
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

    private static HashMap<String, Object> getRecentPaymentDetails(boolean isDetails) {
        HashMap<String, Object> map = new HashMap<>(3);
        String payChannel = PayManagerCom.getInstance().getPayChannel("");
        if (!TextUtils.equals(Channel.GOOGLE.getChannel(), payChannel)
                && !TextUtils.equals(Channel.AMAZON.getChannel(), payChannel)) {
            return map;
        }
        RequestStatusRecord.RecentStatus recentStatus = Volley.getRecentRequestInfo();
        if (recentStatus == null) {
            return map;
        }
        boolean requestSuccess = recentStatus.getRequestSuccess();
        String bizName = recentStatus.getBizName();
        String recentPayType = PayTypeProvider.getRecentPayType();
        map.put("recent_pay_type", recentPayType);
        if (!isDetails) {
            return map;
        }
        map.put("recent_net_status", requestSuccess);
        map.put("recent_net_bizname", bizName);
        LogUtil.d(TAG, "支付成功事件_recent_request_status_" + bizName + ":" + requestSuccess);
        return map;
    }

    private void log(String str) {
        LogUtil.d(TAG, str);
    }

    private void newOrderEvent(String str, String str2, int i, String str3) {
        log("buyProductEvent---sku:" + str + ",action:" + str2 + ",payType:" + i);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", str2);
        map.put("", str);
        if (!TextUtils.isEmpty(str3)) {
            map.put("msg", str3);
        }
        map.putAll(getRecentPaymentDetails(true));
        EventTracker.trackEvent("in_app_purchase", map);
    }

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

    public static void onSucceedEvent(String str, String str2, Float f, String str3, String str4, String str5, String str6, String str7, int i) {
        LogUtil.d(TAG, "onSucceedEvent---orderID:" + str + ",platOrderID:" + str2 + ",amount:" + f + ",contentType:" + str3 + ",contentId:" + str4 + ",currency:" + str5 + ",verify:" + str6 + ",orderType:" + str7);
        float totalPrice = new BigDecimal("" + f).multiply(new BigDecimal(i)).floatValue();
        LogUtil.d(TAG, "totalPrice:" + totalPrice);
        RevenueReporter.reportRevenue(totalPrice, str3, str4, str5);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "complete");
        map.put("result", "succeed");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        map.put("plat_orderID", str2);
        map.put("price", f);
        map.put("_desc", str3);
        map.put("", str4);
        map.put("currency", str5);
        map.put("verify", str6);
        map.put("order_type", str7);
        map.put("quantity", Integer.valueOf(i));
        map.putAll(getRecentPaymentDetails(true));
        EventTracker.trackEventWithMode("in_app_purchase", map, 1);
        // amounts are passed to the payment tracker in cents
        if (PayConfigReader.getBoolean("isGravityEngineDryRunMode", false)) {
            PaymentTracker.getInstance().trackDryRunPayment((int) (totalPrice * 100.0f), str5, str, str4, PayManagerCom.getPayChannelStatic(str4), i, str4, str7);
        } else {
            PurchaseTracker.getInstance().trackPurchase(str7, str4, str, i, PayManagerCom.getPayChannelStatic(str4), true, totalPrice);
            PaymentTracker.getInstance().trackPayment((int) (totalPrice * 100.0f), str5, str, str4, PayManagerCom.getPayChannelStatic(str4));
        }
        String localChannel = ChannelUtil.getInstance().getLocalChannel();
        float productPrice = PayManagerCom.getInstance().getProductPrice(str4);
        if (productPrice != 0.0f && !TextUtils.isEmpty(localChannel) && localChannel.contains(Channel.GOOGLE.getChannel())) {
            AdRevenueTracker.getInstance().addPurchaseRevenue(productPrice);
        }
    }

    private void payEvent(String str, String str2) {
        LogUtil.d(TAG, "payEvent---eventId:" + str + str2);
        payEvent(str, str2, 0, 0);
    }

    public static void payPerformanceEvent(HashMap<String, Object> params) {
        EventTracker.trackEventWithMode("pay_performance", params, 1);
    }

    private void queryFixOrderEvent(Map<String, String> map) {
        LogUtil.d(TAG, "queryFixOrderEvent");
        String str = map.get("orderNo");
        String str2 = map.get("prodId");
        String str3 = map.get("action");
        String str4 = map.get("quantity");
        int i = 1;
        if (str4 != null && !TextUtils.isEmpty(str4)) {
            i = Integer.parseInt(str4);
        }
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("action", "fix_order_query");
        map2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        map2.put("", str2);
        map2.put("result", str3);
        map2.put("quantity", Integer.valueOf(i));
        EventTracker.trackEventWithMode("in_app_purchase", map2, 1);
    }

    private void queryRefundProductEvent(Map<String, String> map) {
        DebugLog.d(TAG, "queryRefundProductEvent");
        String str = map.get("orderNo");
        String str2 = map.get("prodId");
        String str3 = map.get("quantity");
        int i = 1;
        if (str3 != null && !TextUtils.isEmpty(str3)) {
            try {
                i = Integer.parseInt(str3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("action", "refund_product_query");
        map2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        map2.put("", str2);
        map2.put("quantity", Integer.valueOf(i));
        EventTracker.trackEventWithMode("in_app_purchase", map2, 1);
    }

    public static void querySubsEvent(String str) {
        LogUtil.d(TAG, "querySubsEvent---sku:" + str);
        HashMap<String, Object> map = new HashMap<>();
        map.put("", str);
        map.put("action", "query_subscription");
        EventTracker.trackEventWithMode("in_app_purchase", map, 1);
    }

    public void buyFailedStatistic(Context context, final String str, String str2, int i, String str3) {
        log("buyFailedStatistic---orderID:" + str + ",errorMsg:" + str3);
        HashMap<String, Object> map = new HashMap<>();
        map.putAll(getRecentPaymentDetails(true));
        map.put("action", "complete");
        map.put("result", "failed");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        map.put("", str2);
        map.put("error_code", Integer.valueOf(i));
        map.put("msg", str3);
        EventTracker.trackEvent("in_app_purchase", map);
        if (TextUtils.isEmpty(str2)) {
            PaySqliteHelper.getInstance(context).queryOrder(str, new PaySqliteHelper.QueryCallback() {
                @Override
                public void onQuerySuccess(List<PayData> payDatas) {
                    if (payDatas.size() > 0) {
                        PayData payData = payDatas.get(0);
                        PayStatisticUtil.this.payFailEvent(payData.productId);
                    }
                }
            });
        } else {
            payFailEvent(str2);
        }
        StatisticReporter.getInstance().onPayFinished();
    }

    public void buyProductEvent(String str, String str2) {
        LogUtil.d(TAG, "buyProductEvent---sku:" + str + ",action:" + str2);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", str2);
        map.put("", str);
        EventTracker.trackEvent("in_app_purchase", map);
    }

    public void buyProductStatistic(String str, String str2) {
        log("buyProductStatistic---productID:" + str + ",orderID:" + str2);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "platform_buy");
        map.put("", str);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str2);
        map.putAll(getRecentPaymentDetails(false));
        EventTracker.trackEvent("in_app_purchase", map);
    }

    public void buySucceedStatistic(Context context, final String str, final String str2, final String str3, final String str4, final String str5, final int i) {
        log("buySucceedStatistic---orderID:" + str + ",platOrderID:" + str2 + ",verify:" + str4 + ",orderType:" + str5 + ",quantity:" + i);
        PaySqliteHelper.getInstance(context).queryOrder(str, new PaySqliteHelper.QueryCallback() {
            @Override
            public void onQuerySuccess(List<PayData> payDatas) {
                if (payDatas.size() > 0) {
                    LogUtil.d("COM-AppsFlyer", "" + payDatas.toString());
                    PayData payData = payDatas.get(0);
                    LogUtil.d("COM-AppsFlyer", "" + payData.toString());
                    PayStatisticUtil.onSucceedEvent(str, str2, payData.productPrice, payData.productDesc, payData.productId, str3, str4, str5, i);
                    PayStatisticUtil.this.paySuccessEvent(payData.productId, i);
                }
            }
        });
        StatisticReporter.getInstance().onPayFinished();
    }

    public void doOnPurchaseResultStatistic(String str, String str2, String str3) {
        log("doOnPurchasesUpdatedStatistic---productID:" + str + ",orderID:" + str2);
        doOnPurchasesUpdatedStatistic(str, str2, "", str3);
    }

    public void doOnPurchasesUpdatedStatistic(String str, String str2, String str3) {
        log("doOnPurchasesUpdatedStatistic---productID:" + str + ",orderID:" + str2 + ",purchaseType:" + str3);
        doOnPurchasesUpdatedStatistic(str, str2, str3, "");
    }

    public void fixOrderResultStatistic(String str, String str2, String str3) {
        LogUtil.d(TAG, "fixOrderResultStatistic---orderNO:" + str + ",orderStats:" + str2 + ",msg:" + str3);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "fix_order_result");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        map.put("status", str2);
        map.put("msg", str3);
        EventTracker.trackEvent("in_app_purchase", map);
    }

    public void inAppMessagingSubsEvent(int i) {
        LogUtil.d(TAG, "inAppMessagingSubsEvent start.");
        HashMap hashMap = new HashMap();
        hashMap.put("status", i + "");
        hashMap.put("action", "in_app_messaging_subscription");
        EventTracker.trackEventWithMode("in_app_purchase", hashMap, 1);
    }

    public void initiatePurchaseFlowStatistic(String str, String str2) {
        log("initiatePurchaseFlowStatistic---productID:" + str + ",orderID:" + str2);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "platform_ready");
        map.put("", str);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str2);
        map.putAll(getRecentPaymentDetails(false));
        EventTracker.trackEvent("in_app_purchase", map);
    }

    public void newOrderStatistic(String str, int i, String str2) {
        log("newOrderStatistic---productID:" + str + ",payType:" + i);
        payClickEvent(str);
        newOrderEvent(str, "create_order", i, str2);
    }

    public void payClickEvent(String str) {
        LogUtil.d(TAG, "payClickEvent---sku:" + str);
        payEvent("pay_click", str);
    }

    public void payFailEvent(String str) {
        LogUtil.d(TAG, "payFailEvent---sku:" + str);
        payEvent("pay_fail", str);
    }

    public void payShowEvent(String str) {
        LogUtil.d(TAG, "payShowEvent---sku:" + str);
        payEvent("pay_show", str);
    }

    public void paySuccessEvent(String str, int i) {
        LogUtil.d(TAG, "paySuccessEvent---sku:" + str);
        payEvent("pay_success", str, 0, i);
    }

    public void queryFixOrderStatistic(List<Map<String, String>> list) {
        LogUtil.d(TAG, "queryFixOrderStatistic");
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            queryFixOrderEvent(list.get(i));
        }
    }

    public void queryPayStatusEvent(String str, String str2, String str3) {
        LogUtil.d(TAG, "querySubsCompleteEvent---sku:" + str + ",orderId:" + str2 + ",status:" + str3);
        HashMap hashMap = new HashMap(4);
        hashMap.put("", str);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str2);
        hashMap.put("status", str3);
        hashMap.put("action", "query_pay_status");
        EventTracker.trackEventWithMode("in_app_purchase", hashMap, 1);
    }

    public void queryRefundProductStatistic(List<Map<String, String>> list) {
        DebugLog.d(TAG, "queryRefundProductStatistic");
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            queryRefundProductEvent(list.get(i));
        }
    }

    public void querySubsCompleteEvent(String str, String str2, int i, String str3) {
        LogUtil.d(TAG, "querySubsCompleteEvent---sku:" + str + ",orderId:" + str2 + ",status:" + i + ",expiryTimeStr:" + str3);
        HashMap hashMap = new HashMap();
        hashMap.put("", str);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str2);
        hashMap.put("status", i + "");
        hashMap.put("result", str3);
        hashMap.put("action", "query_subscription_complete");
        EventTracker.trackEventWithMode("in_app_purchase", hashMap, 1);
    }

    public void querySubsRetryEvent(String str, String str2, int i, String str3) {
        LogUtil.d(TAG, "querySubsRetryEvent---sku:" + str + ",orderId:" + str2 + ",status:" + i + ",expiryTimeStr:" + str3);
        HashMap hashMap = new HashMap();
        hashMap.put("", str);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str2);
        hashMap.put("status", i + "");
        hashMap.put("result", str3);
        hashMap.put("action", "query_subscription_retry");
        EventTracker.trackEventWithMode("in_app_purchase", hashMap, 1);
    }

    public void reconnectBillingServiceEvent() {
        LogUtil.d(TAG, "reconnectBillingServiceEvent");
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "reconnect_billing_service");
        EventTracker.trackEventWithMode("in_app_purchase", map, 1);
    }

    public void refundProductFinishStatistic(String str) {
        DebugLog.d(TAG, "fixOrderResultStatistic---orderNo:" + str);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "refund_product_result");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        EventTracker.trackEvent("in_app_purchase", map);
    }

    public void resumeRequestEvent(String str) {
        LogUtil.d(TAG, "resumeRequestEvent---sku:" + str);
        payEvent("resume_request", str);
    }

    public void resumeSuccessEvent(String str) {
        LogUtil.d(TAG, "resumeSuccessEvent---sku:" + str);
        payEvent("resume_success", str);
    }

    public void sendPropertyStatistic(String str, String str2, String str3, String str4) {
        LogUtil.d(TAG, "sendDaoJuStatistic---orderID:" + str + ",pltOrderNum:" + str2 + ",status:" + str3 + ",resMsg:" + str4);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "send_property");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        map.put("plat_orderID", str2);
        map.put("status", str3);
        map.put("msg", str4);
        map.putAll(getRecentPaymentDetails(false));
        EventTracker.trackEvent("in_app_purchase", map);
    }

    public void startVerifyOrderStatistic(String str, String str2, String str3) {
        log("startVerifyOrderStatistic---productID:" + str + ",orderID:" + str2);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "platform_verify");
        map.put("", str);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str2);
        map.put("plat_orderID", str3);
        Map<String, String> map2 = OrderExtras.getExtras(str2);
        if (map2 != null && !map2.isEmpty()) {
            map.put("msg", GSON.toJson(map2));
        }
        map.putAll(getRecentPaymentDetails(false));
        EventTracker.trackEvent("in_app_purchase", map);
    }

    public void subscriptionOverEvent(String str) {
        LogUtil.d(TAG, "subscriptionOverEvent---sku:" + str);
        payEvent("subscriptions_over", str);
    }

    public void subscriptionRenewEvent(String str, int i) {
        LogUtil.d(TAG, "subscriptionRenewEvent---sku:" + str + ",count:" + i);
        payEvent("subscriptions_renew", str, i, 0);
    }

    private void payEvent(String str, String str2, int i, int i2) {
        LogUtil.d(TAG, "payEvent---eventId:" + str + str2 + ",quantity:" + i2 + ",subscriptions_count:" + i);
        if (str == null || str.isEmpty()) {
            return;
        }
        String gameName = StatisticFilter.getInstance().getGameName();
        LogUtil.d(TAG, "payEvent---sku:" + str2 + ",gameName:" + gameName);
        HashMap<String, Object> map = new HashMap<>();
        if (i != 0) {
            map.put("subscriptions_count", Integer.valueOf(i));
        }
        map.put("game_name", gameName);
        map.put("", str2);
        if (i2 != 0) {
            map.put("quantity", Integer.valueOf(i2));
        }
        if (TextUtils.equals("pay_success", str)) {
            map.put("mode_name", StatisticFilter.getInstance().getModeName());
            map.put("mode_level", StatisticFilter.getInstance().getModeLevel());
            map.putAll(getRecentPaymentDetails(false));
        }
        if (TextUtils.equals("pay_click", str) || TextUtils.equals("pay_fail", str)) {
            map.putAll(getRecentPaymentDetails(false));
        }
        EventTracker.trackEvent(str, map);
    }

    public void doOnPurchasesUpdatedStatistic(String str, String str2, String str3, String str4) {
        log("doOnPurchasesUpdatedStatistic---productID:" + str + ",orderID:" + str2 + ",purchaseType:" + str3);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "platform_success");
        map.put("", str);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str2);
        map.put("purchase_type", str3);
        map.put("result", str4);
        map.putAll(getRecentPaymentDetails(false));
        EventTracker.trackEvent("in_app_purchase", map);
    }
}
