/*
 * Drives online-time reporting from AppRunTimer ticks. On each tick an app_run event carrying the
 * cycle length is sent, and then the OnlineTimeConfig rules are checked for one whose threshold
 * was crossed during that cycle, which goes out through RevenueReporter.reportRunLevel. init must
 * run first: it restores the count of rules already reported from shared preferences and registers
 * the tick listener. Checking stops for good once that count reaches the number of rules.
 */
package app.analytics;

import android.content.Context;

import com.common.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

import app.device.DebugLog;
import app.lifecycle.AppRunTimer;

/**
 * 在线参数场景：app_run_level
 * 场景描述：app_run定时上报，检查当前在线时长是否符合在线参数配置，进行上报
 */
public class OnlineTimeHelper {

    /**
     * Loaded on the first tick, not in init; emptied once every rule counts as reported.
     */
    private ArrayList<OnlineTimeRule> rules;

    /**
     * Rules reported so far, across launches; mirrored into the liveTimeUpedCount preference.
     */
    private int reportedCount = 0;

    private void reportMatchingRule(long time, int cycle){
        if(rules == null){
            rules = OnlineTimeConfig.getInstance().getRules();
        }

        // When the count reaches the rule total the list is emptied. Because rules is then
        // non-null and empty, every later tick returns here without reloading.
        if(rules.size()<=reportedCount){
            rules.clear();
            DebugLog.log("COM-OnLineTimeHelper", "数据已上报完成");
            return;
        }

        for(OnlineTimeRule rule: rules){
            // 配置单位为分钟，检查：上一周期时间 < 配置时间 <= 当前在线时间
            long minutes = rule.getMinutes() * 60;

            // Thresholds are compared with time after multiplying minutes by 60. A 5-minute rule
            // (300) with cycle 60 matches for time from 300 to 359, so one tick per cycle catches
            // it once. The break reports at most one rule per tick.
            if(minutes > time - cycle && minutes <= time){
                DebugLog.log("COM-OnLineTimeHelper", "捕获配置数据与当前在线时长一致开始统计");
                RevenueReporter.reportRunLevel(rule.getRuleId());
                reportedCount++;

                // Only the number of reports is stored, not which rules were reported.
                SharedPreferencesUtil.getInstance().setString("liveTimeUpedCount", String.valueOf(reportedCount));

                DebugLog.log("COM-OnLineTimeHelper", "总上报的数量："+reportedCount+" 剩余报的数量："+(rules.size()-reportedCount));
                break;
            }
        }
    }

    private void reportAppRun(int cycle){
        HashMap<String, Object> params = new HashMap<>(4);
        // 上报周期
        params.put("_duration",(cycle));
        RevenueReporter.reportEvent("app_run", params);
    }

    private void onAppRunTick(Long time, int cycle){
        reportAppRun(cycle);

        reportMatchingRule(time, cycle);
    }

    public void init(Context context) {
        // 初始化
        String count = SharedPreferencesUtil.getInstance().getString("liveTimeUpedCount", "0");
        // parseInt throws if the stored preference is not a number.
        reportedCount = Integer.parseInt(count);

        DebugLog.log("COM-OnLineTimeHelper", "appRunLevel 已上传的数据条数:"+count);
        //检测是否符合在线参数条件的数据去上报
        AppRunTimer.getInstance().setOnRunTickListener((time, cycle) -> onAppRunTick(time, cycle));
    }

}
