/*
 * Measures how long each stage of a payment flow takes and reports each duration through
 * PayStatisticUtil.payPerformanceEvent. A begin or start method records the current time under the
 * stage's scene name in startTimes, and the matching finish or report method computes the elapsed
 * time, attaches a success or failed result and the trace id, sends it and drops the start mark.
 * Stages tied to a trace id remember it at start and report only when the finishing id matches,
 * then clear it; the whole-flow stage matches against the id saved by a successful
 * reportCreateOrder. A remote switch read at class load turns off all marking and reporting.
 */
package pay.tracking;

import android.text.TextUtils;

import com.common.pay.PayStatisticUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.device.NativeResultDecoder;
import app.codec.StringDecoder;

public class PayEventTracker {
    // 创建订单相关事件
    public static String createOrderPreScene = "create_order_pre";
    public static String createOrderScene = "create_order";
    public static String callPaySdkApiScene = "call_pay_sdk_api";

    // 支付结果
    public static String payResultScene = "pay_result";

    // 发券结果
    public static String sendPropertyScene = "send_property";

    // 支付后处理结果
    public static String afterPayScene = "after_pay";

    // 整体耗时
    public static String allScene = "all_scene";

    public static String beforePayScene = "before_pay";
    // 验证订单接口
    public static String orderVerifyScene = "order_verify";

    /**
     * One start time per scene name, shared by all callers: starting a scene again overwrites the
     * earlier mark, so overlapping flows measure from the latest start.
     */
    private static ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<>();

    // 远程配置开关
    private static String payPerformanceConfigKey = "enable_pay_performance";
    /**
     * Evaluated once when the class loads and not re-read afterwards, so a change to the remote
     * value takes effect only in a new process.
     */
    private static boolean performanceEnabled = NativeResultDecoder.asInt(com.common.common.OnlineConfigHelper.getOnlineConfigParams(payPerformanceConfigKey), 1) == 1;

    // trackId
    private static String createOrderId = "";
    private static String payResultId = "";
    private static String orderVerifyId = "";
    private static String sendPropertyId = "";
    private static String afterPayId = "";


    /**
     * 预创建订单阶段结束，上报耗时
     */
    public static void endCreateOrderPre() {
        // Measures from the create_order_pre mark set by startOrderFlow; without that mark nothing
        // is sent.
        sendTime(createOrderPreScene, new HashMap<>());
    }

    public static void startCallPaySdkApi() {
        markStart(callPaySdkApiScene);
    }

    /**
     * 支付前处理结束
     */
    public static void finishBeforePay(boolean success, String traceId, String msg) {
        Map<String, Object> extend = new HashMap<>();
        if (success) {
            extend.put("result", "success");
        } else {
            // fail_scene carries the caller's message only for failures.
            extend.put("result", "failed");
            extend.put("fail_scene", msg);
        }
        // The trace id is attached only when non-empty, unlike the stage methods below that add it
        // unconditionally.
        if (!TextUtils.isEmpty(traceId)) {
            extend.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceId);
        }
        sendTime(beforePayScene, extend);
    }

    /**
     * 开始整体、支付前处理及预创建订单计时
     */
    public static void startOrderFlow() {
        // Starts three timers at the same instant, so the whole-flow, before-pay and pre-create
        // durations share a start; each is closed by its own finish method.
        markStart(allScene);
        markStart(beforePayScene);
        markStart(createOrderPreScene);
    }

    /**
     * 开始调用创建订单接口
     */
    public static void startCreateOrder() {
        markStart(createOrderScene);
    }


    /**
     * 上报创建订单结果，成功时记录 traceId
     */
    public static void reportCreateOrder(boolean success, String traceId) {
        Map<String, Object> extend = new HashMap<>();
        if (success) {
            extend.put("result", "success");
            extend.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceId);
            // Only a successful creation stores the id, so finishAllScene can report only for
            // flows whose order was created.
            PayEventTracker.createOrderId = traceId;
        } else {
            extend.put("result", "failed");
        }
        sendTime(PayEventTracker.createOrderScene, extend);
    }

    public static void finishCallPaySdkApi(boolean success, String traceId) {
        Map<String, Object> extend = new HashMap<>();
        if (success) {
            extend.put("result", "success");
        } else {
            extend.put("result", "failed");
        }
        // Unlike reportCreateOrder, the trace id is attached for both outcomes and no id is
        // stored; this report is not filtered by trace id.
        extend.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceId);
        sendTime(callPaySdkApiScene, extend);
    }

    /**
     * 开始支付结果处理计时
     */
    public static void beginPayResult(String traceId) {
        // A later begin call replaces the stored id, so a finish for the earlier id is then
        // ignored.
        PayEventTracker.payResultId = traceId;
        markStart(PayEventTracker.payResultScene);
    }

    /**
     * 支付结果处理结束，终止计时
     */
    public static void finishPayResult(boolean success, String traceId) {
        // A null id or one other than the last begin call's is ignored; after reporting, the
        // stored id is cleared and the start mark is gone, so a repeated finish sends nothing
        // more.
        if (null != traceId && TextUtils.equals(traceId, PayEventTracker.payResultId)) {
            Map<String, Object> extend = new HashMap<>();
            if (success) {
                extend.put("result", "success");
            }else {
                extend.put("result", "failed");
            }
            extend.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceId);
            sendTime(PayEventTracker.payResultScene, extend);
            PayEventTracker.payResultId = "";
        }
    }

    /**
     * 开始发券
     */
    public static void beginSendProperty(String traceId) {
        PayEventTracker.sendPropertyId = traceId;
        markStart(PayEventTracker.sendPropertyScene);
    }

    /**
     * 发券结束，终止计时
     */
    public static void finishSendProperty(boolean success, String traceId) {
        if (null != traceId && TextUtils.equals(traceId, PayEventTracker.sendPropertyId)) {
            Map<String, Object> extend = new HashMap<>();
            if (success) {
                extend.put("result", "success");
            }else {
                extend.put("result", "failed");
            }
            extend.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceId);
            sendTime(PayEventTracker.sendPropertyScene, extend);
            PayEventTracker.sendPropertyId = "";
        }
    }

    /**
     * Same id-guarded pattern as the pay-result stage, applied to order verification.
     */
    public static void beginOrderVerify(String traceId) {
        PayEventTracker.orderVerifyId = traceId;
        markStart(PayEventTracker.orderVerifyScene);
    }

    public static void finishOrderVerify(boolean success, String traceId) {
        if (null != traceId && TextUtils.equals(traceId, PayEventTracker.orderVerifyId)) {
            Map<String, Object> extend = new HashMap<>();
            if (success) {
                extend.put("result", "success");
            }else {
                extend.put("result", "failed");
            }
            extend.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceId);
            sendTime(PayEventTracker.orderVerifyScene, extend);
            PayEventTracker.orderVerifyId = "";
        }
    }

    /**
     * Same id-guarded pattern, applied to post-payment processing.
     */
    public static void beginAfterPay(String traceId) {
        PayEventTracker.afterPayId = traceId;
        markStart(PayEventTracker.afterPayScene);
    }

    public static void finishAfterPay(boolean success, String traceId) {
        if (null != traceId && TextUtils.equals(traceId, PayEventTracker.afterPayId)) {
            Map<String, Object> extend = new HashMap<>();
            if (success) {
                extend.put("result", "success");
            }else {
                extend.put("result", "failed");
            }
            extend.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceId);
            sendTime(PayEventTracker.afterPayScene, extend);
            PayEventTracker.afterPayId = "";
        }
    }


    /**
     * 订单流程整体结束
     * @param result true 表示成功，false 表示失败
     */
    public static void finishAllScene(boolean result,String traceId,String failMsg) {
        // traceId is compared without a null check; TextUtils.equals treats two nulls as equal and
        // a null against a string as unequal.
        if (TextUtils.equals(traceId, PayEventTracker.createOrderId)) {
            Map<String, Object> extend = new HashMap<>();
            if (result) {
                extend.put("result", "success");
            } else {
                extend.put("result", "failed");
                extend.put("fail_scene", failMsg);
            }
            if (!TextUtils.isEmpty(traceId)) {
                extend.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceId);
            }
            sendTime(allScene, extend);
            // Together with the removed start mark, this keeps a repeated finish for the flow from
            // sending anything more.
            PayEventTracker.createOrderId = "";
        }
    }

    /**
     * 发送打点，统计各阶段耗时
     */
    private static void sendTime(String action, Map<String, Object> extend) {

        if (!performanceEnabled) {
            return;
        }

        // A finish with no matching start mark, including a second finish for the same scene,
        // sends nothing.
        if (!startTimes.containsKey(action)) {
            return;
        }

        long start = startTimes.get(action);

        // Example: a mark at 1000 and a finish at 1350 gives _duration_ms 350; a zero or negative
        // gap, such as a finish in the same millisecond or after the clock moved back, is not
        // reported.
        long duration = System.currentTimeMillis() - start;
        if (duration > 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", action);
            params.put("_duration_ms", duration);
            // Extra fields are added after action and _duration_ms, so an extend entry with either
            // name would replace it.
            params.putAll(extend);
            PayStatisticUtil.payPerformanceEvent(params);
        }
        // The mark is removed even when nothing was reported, so each start yields at most one
        // event.
        startTimes.remove(action);
    }

    private static void markStart(String action) {
        if (!performanceEnabled) {
            return;
        }
        // Records wall-clock milliseconds, the same clock sendTime subtracts from.
        startTimes.put(action, System.currentTimeMillis());
    }
}
