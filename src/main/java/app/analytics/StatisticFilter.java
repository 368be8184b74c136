/*
 * Decides which game, UI and ad events pass sampling and enriches game events with counters and
 * current state. trackEvent is the entry point. UI, element and game_behavior events are answered
 * by comparing an online-config ratio with a per-user random ratio kept in shared preferences.
 * Other events update persistent per-game, per-mode and per-level counters, the current game,
 * mode, level, difficulty and video name. When the caller's type list includes 1, an event can
 * also be cached as the last event, unless one of the built-in lists or the online
 * last_event_filter excludes it. Getters and buildGameInfo expose that state to callers.
 */
package app.analytics;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.common.common.OnlineConfigHelper;
import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.codec.StringDecoder;
import app.core.UserAppHelper;
import app.device.DebugLog;
import app.device.DisplayUtil;
import app.device.NativeResultDecoder;
import app.system.AppInfoHelper;

/**
 * 增加条件判断，上报规则的判断策略放在该类处理
 */
public class StatisticFilter {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile StatisticFilter instance = null;

    private String gameName;
    private String modeName;
    private int modeLevel; //当前关卡，比如第一关
    /**
     * 0 means "not loaded yet"; see getUserRatio.
     */
    private int userRatio = 0; //用户分类的比率
    private String eventName;
    private HashMap<String, Object> eventParams;

    private String mainGameName;

    private String videoName;
    /**
     * -1 until a start-type event carries mode_difficulty.
     */
    private int modeDifficulty = -1; //游戏难度
    /**
     * Raw config string last parsed; an unchanged string skips reparsing.
     */
    private String lastFilterString = ""; //过滤条件
    /**
     * Trimmed event names from last_event_filter; null until online config supplies one.
     */
    private List<String> eventFilter; //过滤列表
    /**
     * Filled only by setProperties; getProperties returns this same map instance.
     */
    private final HashMap<String, Object> properties = new HashMap<String, Object>(4);

    //游戏事件
    private final List<String> gameEvents = Arrays.asList(
            "gaming", "mode_gaming", "level_gaming", "app_run",
            "ui_open", "ui_close", "element_use", "game_background"
    );

    //视频广告事件
    private final List<String> videoEvents = Arrays.asList(
            "video_show", "video_click", "video_play", "video_success",
            "video_unable", "","video_fail"
    );

    //Pay事件
    private final List<String> payEvents = Arrays.asList(
            "pay_show", "pay_click", "pay_success", "pay_fail", "resume_request",
            "resume_success", "subscriptions_cancel", "subscriptions_over", "subscriptions_renew"
    );

    /**
     * Events in this list, like those in the game, pay and app lists, are never stored as the last
     * event.
     */
    private final List<String> adEvents = Arrays.asList(
            StringDecoder.decode(new byte[]{}, new byte[]{}), "ads_revenue",
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}), "ad_success_duration",
            StringDecoder.decode(new byte[]{}, new byte[]{}), "inters_show_level", "inters_click_level",
            "video_click_level", "Insertads_all", "Insertads_select", "Insertads_show", "Insertads_nonet",
            "Insertads_nonet_permission", "stay_ad", "stay_ads_show", "stay_ads_click", "stay_ads_destory",
            "stay_receiver", "stay_service", "staty_activity", "stay_permission"
            );

    private final List<String> appEvents = Arrays.asList(
            "app_open", "start_act", "game_act", "app_home",
            "app_run_level", "app_close", "app_foreground", "app_background",
            "start_act_exception", StringDecoder.decode(new byte[]{}, new byte[]{}), "app_permisssion_agree",
            "get_config", "ads_revenue", "ads_user_value"
    );

    /**
     * The filter is loaded once here and reloaded whenever app_home or app_run passes through
     * cacheEvent.
     */
    private StatisticFilter() {
        loadEventFilter();
    }

    /**
     * count某事件的上报总次
     */
    private int countEvent(String key, boolean isAdd) {
        // Counters are kept under the GAME_PARAM tag, keyed by the string the caller builds. isAdd
        // increments and persists; otherwise the stored value is only read. Events with an empty
        // game name share one counter.
        int count = SharedPreferencesUtil.getInstance().getIntWithTag("GAME_PARAM", key, 0);
        if (isAdd) {
            count++;
            SharedPreferencesUtil.getInstance().setIntWithTag("GAME_PARAM", key, count);
        }
        logDebug(key + " count:" + count);
        return count;
    }

    /**
     * videoEvents is not checked here, so video events can become the last event. The params map
     * is kept by reference, so the caller's later changes show through getEventParams.
     */
    private void cacheEvent(String eventName, HashMap<String, Object> eventParams) {
        if ("app_home".equals(eventName)) {
            loadEventFilter();
        }else if("app_run".equals(eventName)) {
            loadEventFilter();
        }

        if(gameEvents.contains(eventName)){
            return;
        }

        if(payEvents.contains(eventName)){
            return;
        }

        if(adEvents.contains(eventName)){
            return;
        }

        if(appEvents.contains(eventName)){
            return;
        }

        if (eventFilter != null) {
            if (eventFilter.contains(eventName)) {
                DebugLog.log("COM-StatisticFilter", "current event is filter by online filter, event = " + eventName);
                return;
            }
        }

        this.eventName = eventName;
        this.eventParams = eventParams;
    }

    private void loadEventFilter() {
        String filterList = OnlineConfigHelper.getOnlineConfigParams("last_event_filter");
        // An empty config keeps the previous eventFilter instead of clearing it.
        if (TextUtils.isEmpty(filterList)) return;

        if (!filterList.equals(lastFilterString)) {
            if (!TextUtils.isEmpty(filterList)) {
                try {
                    // Each comma-separated name is trimmed, so "a, b" becomes [a, b].
                    String[] listArray = filterList.split(",");
                    List<String>tmpList=new ArrayList<String>(Arrays.asList(listArray));
                    for (int i = 0; i < tmpList.size(); i++) {
                        String event = tmpList.get(i).trim();
                        tmpList.set(i, event);
                    }
                    eventFilter = tmpList;
                    lastFilterString = filterList;
                    DebugLog.log("COM-StatisticFilter", "在线参数下发的last event过滤列表为 = " + eventFilter.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Double-checked locking: only the first concurrent callers synchronize, and later calls read
     * the volatile field directly.
     */
    public static StatisticFilter getInstance() {
        if (instance == null) {
            synchronized (StatisticFilter.class) {
                if (instance == null) {
                    instance = new StatisticFilter();
                }
            }
        }
        return instance;
    }

    private void captureVideoName(String event, HashMap<String, Object> params){
        if (videoEvents.contains(event)) {
            // Overwritten on every video event, whether or not that event has a video_name.
            videoName = NativeResultDecoder.asString(params.get("video_name"));
        }
    }

    /**
     * All four start-type events read mode_difficulty with default -1, so one of them without the
     * key resets the difficulty to -1.
     */
    private void captureModeDifficulty(String event, HashMap<String, Object> params) {
        if ("start".equals(event)) {
            modeDifficulty = NativeResultDecoder.asInt(params.get("mode_difficulty"), -1);
        } else if ("mode_start".equals(event)) {
            modeDifficulty = NativeResultDecoder.asInt(params.get("mode_difficulty"), -1);
        } else if ("game_start".equals(event)) {
            modeDifficulty = NativeResultDecoder.asInt(params.get("mode_difficulty"), -1);
        } else if ("game_continue".equals(event)) {
            modeDifficulty = NativeResultDecoder.asInt(params.get("mode_difficulty"), -1);
        }
    }

    private void logDebug(String message) {
        DebugLog.log("COM-StatisticFilter", message);
    }

    public String getEventName() {
        return eventName;
    }

    public HashMap<String, Object> getEventParams(){
        return eventParams;
    }

    public String getVideoName() {
        return videoName;
    }

    /**
     * Same sampling rule as isUiEventSampled and isGameBehaviorSampled. A configured ratio of 0,
     * or one that asInt turns into 0, disables the event. Otherwise users whose ratio is at most
     * the configured value pass; for example, AdReportRatio 30 lets ratios 1 to 30 through.
     */
    public boolean isAdReportHit(){
        int ratio = getUserRatio();
        int role_ratio = NativeResultDecoder.asInt(OnlineConfigHelper.getOnlineConfigParams("AdReportRatio"), 0);
        logDebug("AdReportRatio,mRatio:" + ratio + ",AdReportRatio:" + role_ratio);
        if (role_ratio == 0) return false;
        return ratio <= role_ratio;
    }

    /**
     * UI, element and game_behavior events return the sampling result early and change no state.
     * Every other event returns true. For counted, video and start-type events params must be
     * non-null, and counted events also need it mutable because total_count is written into it.
     */
    public boolean trackEvent(String event, HashMap<String, Object> params, int... customIndex) {
        if (event.equals("ui_open") || event.equals("ui_close") || event.equals("element_use")) {
            return isUiEventSampled();
        }

         if ("game_behavior".equals(event)) {
            return isGameBehaviorSampled();
        }

        // Starting a different game clears mode and level. The very first start (gameName null)
        // leaves them as they were.
        if (event.equals("start")) {//游戏启动 total_count = total_count++(start)
            String key = Objects.toString(params.get("game_name"), "");
            int count = countEvent(key, true);
            params.put("total_count", count);

            if (gameName != null) {
                if (!gameName.equals(key)) {
                    modeName = "";
                    modeLevel = 0;
                }
            }

            gameName = key;

        }

        if (event.equals("gaming")) {//游戏在玩 total_count = total_count（gaming）
            String key = Objects.toString(params.get("game_name"), "");
            int count = countEvent(key, false);
            params.put("total_count", count);

        }

        // For game "g" and mode "m" the key is "g_m". With no game the key is empty whatever the
        // mode. Switching mode resets the level to 0.
        if (event.equals("mode_start")) {//模式启动 key = game + "_" + mode total_count = total_count++(mode_start)
            String game = Objects.toString(params.get("game_name"), "");
            String mode = Objects.toString(params.get("mode_name"), "");

            String key;
            if (TextUtils.isEmpty(game)) {
                key = "";
            } else {
                key = game + "_" + mode;
            }
            int count = countEvent(key, true);
            params.put("total_count", count);

            if (modeName != null) {
                if (!modeName.equals(mode)) {
                    modeLevel = 0;
                }
            }

            gameName = game;
            modeName = mode;

        }

        // Reads the same key as mode_start without incrementing and leaves the current game and
        // mode untouched.
        if (event.equals("mode_gaming")) {//模式在玩 key = game + "_" + mode total_count = total_count(mode_gaming)
            String game = Objects.toString(params.get("game_name"), "");
            String mode = Objects.toString(params.get("mode_name"), "");

            String key;
            if (TextUtils.isEmpty(game)) {
                key = "";
            } else {
                key = game + "_" + mode;
            }
            int count = countEvent(key, false);
            params.put("total_count", count);

        }

        // The level is added to the key: g, m, 3 gives "g_m_3". Without a mode it is "g_3";
        // without a game it is "m_3", or just "3".
        if (event.equals("game_start")) {//游戏关卡开始 key = game + "_" + mode + "_" + level total_count = total_count++(game_start)
            String game = Objects.toString(params.get("game_name"), "");
            String mode = Objects.toString(params.get("mode_name"), "");
            int level = NativeResultDecoder.asInt(params.get("mode_level"), 0);

            String key;
            if (TextUtils.isEmpty(game)) {
                key = "";
            } else {
                key = game + "_";
            }
            if (!TextUtils.isEmpty(mode)) {
                key += mode + "_";
            }
            key += level;

            int count = countEvent(key, true);
            params.put("total_count", count);

            gameName = game;
            modeName = mode;
            modeLevel = level;

        }

        // Reads the same key as game_start without incrementing and leaves the current state
        // untouched.
        if (event.equals("level_gaming")) {//游戏关卡在玩 key = game + "_" + mode + "_" + level total_count = total_count（level_gaming）
            String game = Objects.toString(params.get("game_name"), "");
            String mode = Objects.toString(params.get("mode_name"), "");
            int level = NativeResultDecoder.asInt(params.get("mode_level"), 0);

            String key;
            if (TextUtils.isEmpty(game)) {
                key = "";
            } else {
                key = game + "_";
            }
            if (!TextUtils.isEmpty(mode)) {
                key += mode + "_";
            }
            key += level;

            int count = countEvent(key, false);
            params.put("total_count", count);

        }

        // Reads the game_start key without incrementing, but, unlike level_gaming, it moves the
        // current game, mode and level to the values given.
        if (event.equals("game_continue")) {//游戏关卡继续 key = game + "_" + mode + "_" + level total_count = total_count(game_continue)
            String game = Objects.toString(params.get("game_name"), "");
            String mode = Objects.toString(params.get("mode_name"), "");
            int level = NativeResultDecoder.asInt(params.get("mode_level"), 0);

            String key;
            if (TextUtils.isEmpty(game)) {
                key = "";
            } else {
                key = game + "_";
            }
            if (!TextUtils.isEmpty(mode)) {
                key += mode + "_";
            }
            key += level;

            int count = countEvent(key, false);
            params.put("total_count", count);

            gameName = game;
            modeName = mode;
            modeLevel = level;

        }

        //捕获视频名称
        captureVideoName(event, params);
        //捕获游戏难度
        captureModeDifficulty(event, params);

        //筛选上次上报的事件
        if (RevenueReporter.containsType(1, customIndex)) {
            // Only when RevenueReporter.containsType finds type 1 among customIndex is the event a
            // candidate for the last-event cache.
            cacheEvent(event, params);
        }
        return true;
    }


    /**
     * Clears first, so an empty, "{}" or unparsable string leaves no properties. Gson turns JSON
     * numbers parsed into Object into Double values.
     */
    public void setProperties(String properties){
        this.properties.clear();
        if (TextUtils.isEmpty(properties) || "{}".equals(properties)) return;

        try {
            Map<String,Object> props = new Gson().fromJson(properties, new TypeToken<Map<String,Object>>() {}.getType());
            if(null != props && !props.isEmpty()){
                this.properties.putAll(props);
            }
        } catch (Exception e){
            logDebug("parse properties failed, properties: " + properties);
        }
    }

    public boolean isUiEventSampled() {
        int ratio = getUserRatio();
        int role_ratio = NativeResultDecoder.asInt(OnlineConfigHelper.getOnlineConfigParams("UIAndElementRatio"), 0);
        logDebug("UIAndElementFilter,mRatio:" + ratio + ",UIAndElementRatio:" + role_ratio);
        if (role_ratio == 0) return false;
        return ratio <= role_ratio;
    }

    public HashMap<String, Object> getProperties() {
        return properties;
    }

    public String getGameName() {
        return gameName;
    }

    public int getModeLevel() {
        return modeLevel;
    }

    public boolean isGameBehaviorSampled() {
        int ratio = getUserRatio();
        int role_ratio = NativeResultDecoder.asInt(OnlineConfigHelper.getOnlineConfigParams("GameBehaviorRatio"), 0);
        logDebug("GameBehaviorRatio,mRatio:" + ratio + ",GameBehaviorRatio:" + role_ratio);
        if (role_ratio == 0) return false;
        return ratio <= role_ratio;
    }

    /**
     * A missing game or mode becomes "undefine". The level is whatever the last start, mode_start,
     * game_start or game_continue left, and 0 initially.
     */
    public HashMap<String, Object> buildGameInfo() {
        HashMap<String, Object> gameinfo = new HashMap<>();
        if (!TextUtils.isEmpty(gameName)) {
            gameinfo.put("game_name", gameName);
        } else {
            gameinfo.put("game_name", "undefine");
        }

        if (!TextUtils.isEmpty(modeName)) {
            gameinfo.put("mode_name", modeName);
        } else {
            gameinfo.put("mode_name", "undefine");
        }

        gameinfo.put("mode_level", modeLevel);

        return gameinfo;
    }

    public int getModeDifficulty() {
        return modeDifficulty;
    }

    /**
     * 0 means unset. A value is drawn once with DisplayUtil.randomInt(1, 100), persisted under
     * app_user_ratio, and reused on later launches.
     */
    public int getUserRatio(){
        if (userRatio == 0) {
            userRatio = SharedPreferencesUtil.getInstance().getInt(UserAppHelper.getApplication(), "app_user_ratio", 0);
            if (userRatio == 0) {
                userRatio = DisplayUtil.randomInt(1, 100);
                SharedPreferencesUtil.getInstance().setInt(UserAppHelper.getApplication(), "app_user_ratio", userRatio);
            }
        }
        return userRatio;
    }

    public String getModeName() {
        return modeName;
    }

    /**
     * Read once from the MAIN_GAME_NAME meta-data; a missing entry gives an empty string. If an
     * exception is thrown the field stays null, so the lookup is tried again on the next call.
     */
    public String getMainGameName() {
        if (mainGameName == null) {
            try {
                ApplicationInfo applicationInfo = AppInfoHelper.getApplicationInfo(UserAppHelper.getApplication());
                mainGameName = applicationInfo.metaData.get("MAIN_GAME_NAME") == null ? "" : NativeResultDecoder.asString(applicationInfo.metaData.get("MAIN_GAME_NAME"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return mainGameName;
    }
}
