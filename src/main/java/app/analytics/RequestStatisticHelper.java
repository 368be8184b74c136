/*
 * Reports the lifecycle of network requests (start, success, fail, timeout) as req_statistic_info
 * events through RevenueReporter. For the remotecfg business id it also sends config_net_status
 * events. A singleton keeps a counter and a map that pair each remotecfg start with its later
 * outcome by relation id. isBizAllowed combines a sampling decision, made once from
 * StatisticFilter's user ratio, with a business whitelist read once from online config. The report
 * methods do not call it themselves.
 */
package app.analytics;

import android.text.TextUtils;

import com.common.common.HostConstants;
import com.common.common.OnlineConfigHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.device.DebugLog;

public class RequestStatisticHelper {
    /**
     * Static cache filled by the first getBizWhitelist call and never refreshed, so later
     * online-config changes take effect only in a new process.
     */
    private static List<String> statisticBizWhitelist;
    /**
     * Fallback whitelist: the remote-config and attribution business names joined by a comma.
     */
    public static final String defaultBizIds =
            HostConstants.REMOTECFG.getBizName() + "," +
            HostConstants.ATTRIBUTION.getBizName();
    public static String tag = "RequestStatisticHelper";
    /**
     * Boxed so that null means "not yet decided"; once set it stays fixed for the process.
     */
    private Boolean statisticEnabled;
    // 标识每个请求的全局计数器
    private AtomicInteger requestCounter = new AtomicInteger(0);
    /**
     * Relation id to the count given at its start report. The entry is removed when that id's
     * outcome is reported, so a start with no outcome stays in the map.
     */
    private final ConcurrentHashMap<String, Integer> requestCounts = new ConcurrentHashMap<>();
    private static final RequestStatisticHelper instance = new RequestStatisticHelper();

    private RequestStatisticHelper() {}

    public static RequestStatisticHelper getInstance() {
        return instance;
    }

    public void reportDefaultFail(String host, String bizId, String errorMsg,
                                  String relationId, int duration){
        // Failures reported this way carry the error type "default".
        reportFail(host, bizId, "default", errorMsg, relationId, duration);
    }

    public void reportStatus(HashMap<String, Object> extras){
        RevenueReporter.reportEventWithType("req_statistic_info",
                extras, 1);
    }

    /**
     * Caps host and error message at 200 characters: a 50-character input comes back whole, a
     * 250-character one is cut to its first 200.
     */
    private String truncate(String input) {
        if(input == null) return null;
        return input.substring(0, Math.min(input.length(), 200));
    }

    public boolean isBizAllowed(String bizId){
        // 检查统计是否开启，以及bizId是否存在于白名单
        return isStatisticAllowed() &&
                getInstance().getBizWhitelist().contains(bizId);
    }

    /**
     * Entries are split on commas as they stand, with no trimming, so a configured "remotecfg, x"
     * holds "remotecfg" and " x".
     */
    public List<String> getBizWhitelist() {
        if (statisticBizWhitelist != null) return statisticBizWhitelist;
        // 在线参数获取统计业务列表
        String statisticBizId = OnlineConfigHelper.getOnlineConfigParams("net_status_biz_filter");
        if(TextUtils.isEmpty(statisticBizId)) {
            statisticBizId = defaultBizIds;
        }
        DebugLog.log(tag, "Current Fetch statisticBizId = " + statisticBizId);

        if (TextUtils.isEmpty(statisticBizId)) {
            statisticBizWhitelist = new ArrayList<>();
        } else {
            String[] statisticBIZIds = statisticBizId.split(",");
            statisticBizWhitelist = new ArrayList<>(Arrays.asList(statisticBIZIds));
        }

        if(DebugLog.isDebugEnabled()) {
            StringBuilder builder = new StringBuilder();
            for (String bizId : statisticBizWhitelist) {
                builder.append(bizId).append(", ");
            }

            DebugLog.log(tag, "Current Fetch bizIdWhiteList = " + builder.toString());
        }
        return statisticBizWhitelist;
    }

    public void reportTimeout(String host, String bizId,
                              String relationId, int duration){
        reportFail(host, bizId, "timeout", "request timeout", relationId, duration);
    }

    /**
     * The req_statistic_info report needs a non-empty host, bizId and relationId. The remotecfg
     * success event is sent even when that check fails.
     */
    public void reportSuccess(String host, String bizId, String relationId, int duration) {
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(bizId) && !TextUtils.isEmpty(relationId)) {
            reportRequestStatus(host, bizId, "", "", relationId, STATUS_SUCCESS, duration);
        }
        if("remotecfg".equals(bizId)){
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("", true);
            RevenueReporter.reportEventWithType(
                    "config_net_status_success",
                    extras, 4);
        }
    }

    private static final String STATUS_START = "start";
    private static final String STATUS_SUCCESS = "success";
    private static final String STATUS_FAIL = "fail";

    private void reportRequestStatus(String host, String bizId,
                                   String errorCode, String errorMsg, String relationId,
                                   String status, int duration) {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("host", truncate(host));
        extras.put("bizid", bizId);
        if ("remotecfg".equals(bizId)) {
            extras.put("relation_id", relationId);
            if (STATUS_START.equals(status)) {
                // Resets to 0 before incrementing, so the next count is 1 instead of overflowing
                // past Integer.MAX_VALUE into a negative value.
                if(requestCounter.get() == Integer.MAX_VALUE) {
                    requestCounter.set(0);
                }
                int currentCount = requestCounter.incrementAndGet();
                requestCounts.put(relationId, currentCount);
                extras.put("count", currentCount);
            } else {
                // An outcome reuses the count its start received. An unknown or null relation id
                // gives 0. Removing the entry means a second outcome for the same id also gets 0.
                Integer storedCount = relationId != null ? requestCounts.get(relationId) : null;
                extras.put("count", storedCount != null ? storedCount : 0);
                if (relationId != null) {
                    requestCounts.remove(relationId);
                }
            }
        }

        extras.put("uuid", relationId);
        extras.put("request_status", status);
        // A start has no duration yet, so _duration_ms is sent only with success and fail.
        if (!STATUS_START.equals(status)) {
            extras.put("_duration_ms", duration);
        }

        // Only failures carry errortype and the truncated errormsg.
        if (STATUS_FAIL.equals(status)) {
            extras.put("errortype", errorCode);
            extras.put("errormsg", truncate(errorMsg));
        }

        RevenueReporter.reportEventWithType(
                "req_statistic_info", extras, 1);
    }


    /**
     * Users whose StatisticFilter ratio is at most 20 are sampled in. For example, ratio 20 gives
     * true and 21 gives false. With ratios drawn between 1 and 100 this is about a fifth of users.
     */
    public boolean isStatisticAllowed(){
        if (statisticEnabled == null) {
            int mRatio = StatisticFilter.getInstance().getUserRatio();
            // 按用户比例进行抽样统计
            int role_ratio = 20;
            DebugLog.logMessage("statisticRatio,mRatio:" + mRatio + ",statisticRatio:" + role_ratio);
            statisticEnabled = mRatio <= role_ratio ? Boolean.TRUE : Boolean.FALSE;
            if (statisticEnabled.booleanValue()) {
                DebugLog.log(tag, "statisticFilter = TRUE");
            } else {
                DebugLog.log(tag, "statisticFilter = FALSE");
            }
        }
        return statisticEnabled;
    }

    public void reportStart(String host, String bizId, String relationId) {
        // Start requires a relation id because the count map is keyed by it.
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(bizId) && !TextUtils.isEmpty(relationId)) {
            reportRequestStatus(host, bizId, "", "", relationId, STATUS_START, 0);
        }
        if ("remotecfg".equals(bizId)) {
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("", true);
            RevenueReporter.reportEventWithType(
                "config_net_status_start",
                 extras, 4);
        }
    }

    public void reportFail(String host, String bizId,
                           String errorCode, String errorMsg, String relationId,
                           int duration) {

        // Unlike start and success, a failure needs a non-empty error code and message but not a
        // relation id. A remotecfg failure with a null relation id reports count 0.
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(bizId) && !TextUtils.isEmpty(errorCode) && !TextUtils.isEmpty(errorMsg)) {
            reportRequestStatus(host, bizId, errorCode, errorMsg, relationId, STATUS_FAIL, duration);
        }
        if ("remotecfg".equals(bizId)) {
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("", true);
            RevenueReporter.reportEventWithType(
                    "config_net_status_fail",
                    extras, 4);
        }
    }

    // 关于状态码的处理
    public void reportStatusCodeFail(String host, String bizId,
                                     String statusCode, String errorMsg,
                                     String relationId, int duration){
        // Prefixes the raw status code, so statusCode 404 becomes errortype "status_code_404".
        reportFail(
                host,
                bizId,
                "status_code_" + statusCode,
                errorMsg,
                relationId,
                duration);
    }
}
