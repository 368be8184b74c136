/*
 * Lazily created singleton that ties app start-up, startup-task tracking, network statistics and
 * process exit to the Application captured when the instance is built. initApp runs setup in a
 * fixed order: CMStore, the executor callback, channel data, module init and loading, Volley
 * encryption keys read by reflection, then a request interceptor that forwards each network event
 * to RequestStatisticHelper. Startup tasks are tracked in taskStatus: registerTask seeds each
 * name, finishTask marks it done, and isAllTasksDone checks the whole map. Most of the remaining
 * static methods delegate to other helpers.
 */
package app.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestIntercepter;
import com.android.volley.VolleySingleton;
import com.common.common.UserAppEnv;
import com.common.common.AppType;
import com.common.common.StatHelper;
import com.common.common.store.CMStore;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import app.analytics.RequestStatisticHelper;
import app.analytics.RevenueReporter;
import app.callback.NetworkCallback;
import app.codec.StringDecoder;
import app.device.ActivityStackManager;
import app.device.AppInfoStore;
import app.device.ChannelUtil;
import app.device.DebugLog;
import app.device.DisplayUtil;
import app.device.EventReporter;
import app.device.EventTracker;
import app.device.FileManager;
import app.device.FilesUtil;
import app.device.LogManager;
import app.device.SessionManager;
import app.device.VersionManager;
import app.executor.ExecutorHolder;
import app.module.ModuleLoader;
import app.route.ModuleInitializer;
import app.storage.Environment2;

/**
 * 应用框架 - 核心入口类
 * 职责：
 * - 应用生命周期管理（启动/退出）
 * - 共享偏好数据读写
 * - Activity 栈管理
 * - 统计上报
 * - 网络请求拦截器
 * - 启动任务调度
 *
 */
public class UserAppHelper {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object, so a
     * thread that skips the lock never sees a half-initialized instance.
     */
    private static volatile UserAppHelper instance = null;
    /**
     * Captured once, when the singleton is constructed. getApplication returns it, and isExiting
     * treats a null here as exiting.
     */
    private Application application = (Application) UserAppEnv.getAppMain();
    // 应用是否就绪
    private boolean ready = true;
    private boolean pendingFlag = false;

    /**
     * Written only by markInitialized, so once set it stays true for the life of the process.
     */
    private static boolean initialized;

    // 当前 Activity 类名
    public static String currentActivityClass = "";
    public static String cachedValue;
    // 启动任务回调列表
    private List<TaskCallback> taskCallbacks;

    // COM-应用信息是否已还原
    public boolean appInfoRestored = false;

    public boolean enabled;

    // COM-应用启动任务状态
    private Map<String, Boolean> taskStatus = new HashMap<String, Boolean>();

    // COM-当前上下文
    public Context context = null;

    // COM-app是否已开始启动
    public static boolean started;

    // COM-用于判断是否正在关闭进程，true：正在关闭进程
    public static boolean exiting;

    /**
     * 启动任务回调接口
     */
    public interface TaskCallback {
        /**
         * Run by notifyTaskCallbacks on the calling thread, in the order the callbacks were added.
         */
        void onExecute();
    }

    /**
     * The first null check avoids locking on the common path. The second, inside the lock, stops
     * two threads that both saw null from each creating an instance.
     */
    public static UserAppHelper getInstance() {
        if (instance == null) {
            synchronized (UserAppHelper.class) {
                if (instance == null) {
                    instance = new UserAppHelper();
                }
            }
        }
        return instance;
    }

    public void restoreAppInfo() {
        // The flag makes restoration idempotent: only the first call logs, and later calls do
        // nothing.
        if (!this.appInfoRestored) {
            this.appInfoRestored = true;
            logInfo("还原应用信息了");
        }
    }

    public void initSession() {
        // Passes the captured Application, not a caller's context, to SessionManager.
        SessionManager.getInstance().initSession(UserAppHelper.getApplication());
    }

    /**持久化存储值**/
    public static void setDebugLevel(int level) {
        DebugLog.debug("COM-UserAppHelper", "setAppDebugStatic---debug:" + level);
        // Stored under the same key that getAppDebugLevel reads back.
        UserAppHelper.setStoredInt("COM-game-debug", level);
    }

    /** 持久化存储调试状态 */
    public static void setDebugStatus(int status) {
        // Uses the decoded key that getDebugStatus also reads, so the two calls must stay in step.
        setStoredInt(StringDecoder.decode(new byte[]{}, new byte[]{}), status);
    }

    private void initStore(Context context){
        // The Environment2 handed to CMStore wraps the given context and gates its logging on the
        // debug flag. initApp calls this before anything else, so the store is set up first.
        CMStore.init(context, new Environment2() {
            @Override
            public boolean isReady() {
                // Reports MarketConfig.debugEnabled, not this helper's ready field.
                return UserAppHelper.isDebugEnabled();
            }

            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public void log(String tag, String msg) {
                // The flag is read on every call, so messages are dropped whenever debug mode is
                // off at that moment.
                if (UserAppHelper.isDebugEnabled()) {
                    Log.i(tag, msg);
                }
            }
        });

    }

    /**
     * 是否处于调试模式
     */
    public static boolean isDebugEnabled() {
        // Reads the static field each time, so a later change to MarketConfig.debugEnabled takes
        // effect at once.
        return MarketConfig.debugEnabled;
    }

    /** 查询偏好值 */
    public static int getAppDebugLevel(int checkLevel) {
        int level = 0;
        // Mode 1 returns the stored value as is. Mode 3 returns 1 only when the stored value is 1
        // and DebugLog is enabled. Any other mode gives 0. Example: a stored 1 with logging off
        // gives 1 for mode 1 but 0 for mode 3.
        if (checkLevel == 1) {
            level = getStoredInt("COM-game-debug", 0);
        } else if (checkLevel == 3){
            level = getStoredInt("COM-game-debug", 0) == 1 && DebugLog.isEnabled() ? 1 : 0;
        }

        DebugLog.debug("COM-UserAppHelper", "getAppDebugStatic---debugLevel:" + checkLevel + ",result:" + level);
        return level;

    }

    /** 查询偏好值 */
    public static int getDebugStatus() {
        // Returns -2 when nothing has been stored under the decoded key.
        return getStoredInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -2);
    }

    public boolean isAppInfoRestored() {
        return appInfoRestored;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * 应用启动
     */
    public void onAppStart(Context context) {
        // started is static, so the start message is logged once per process, while the context is
        // replaced on every call.
        if (!started) {
            logInfo("app started...");
            started = true;
        }
        this.context = context;
    }

    public boolean isReady(){
        return this.ready;
    }

    /**
     * 是否正在退出，应用未创建时视为正在退出
     */
    public static boolean isExiting() {
        // Before an Application exists, the app counts as exiting whatever the flag says.
        if (getApplication() == null) {
            return true;
        }
        return exiting;
    }

    public void resetExiting() {
        // Clears the static flag that exitApp sets.
        exiting = false;
    }

    /**
     * 注册启动任务
     * @param taskName 任务名
     * @param isInitStartUpTask true=每次启动任务
     */
    public void registerTask(String taskName, boolean isInitStartUpTask) {
        boolean isFinish = false;
        // Per-launch tasks always start unfinished. Other tasks read a persisted flag stored under
        // the decoded prefix plus the task name, so a task finished in an earlier launch counts as
        // done now.
        if (!isInitStartUpTask) {
            isFinish = SharedPreferencesUtil.getInstance().getBoolean(UserAppHelper.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}) + taskName, false);
        }

        // Registering a name again overwrites its status, which can turn a finished per-launch
        // task back to unfinished.
        this.taskStatus.put(taskName, isFinish);
        UserAppHelper.logDebug("COM-UserAppHelper", "" + taskName + "," + "是否每次启动任务:" + isInitStartUpTask + "" + isFinish + ")");
    }

    public void finishTask(String taskName, boolean isInitStartUpTask) {
        // A task already marked done returns early, so the persisted write and the log happen only
        // once. A name that was never registered is added here as done.
        if (this.taskStatus.containsKey(taskName) && this.taskStatus.get(taskName)) {
            return;
        }

        this.taskStatus.put(taskName, true);
        // Only tasks that are not per-launch are persisted. Callers must pass the same
        // isInitStartUpTask here as to registerTask, or the saved state and the map drift apart.
        if (!isInitStartUpTask) {
            SharedPreferencesUtil.getInstance().setBoolean(UserAppHelper.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}) + taskName, true);
        }

        UserAppHelper.logDebug("COM-UserAppHelper", "启动任务通知完成(" + "任务名称:" + taskName + "," + "是否每次启动任务:" + isInitStartUpTask + ")");
    }

    public boolean isAllTasksDone() {
        // With no tasks registered, startup counts as complete.
        if (this.taskStatus.size() == 0) {
            UserAppHelper.logDebug("COM-UserAppHelper", "没有注册启动任务");
            return true;
        }

        // Stops at the first unfinished entry. HashMap order is not fixed, so which task name gets
        // logged can vary between runs.
        for (Map.Entry<String, Boolean> entry : taskStatus.entrySet()) {
            if (entry.getValue() == null || !entry.getValue()) {
                if (entry.getKey() != null) {
                    UserAppHelper.logDebug("COM-UserAppHelper", "启动任务未完成(" + "taskName:" + entry.getKey() + ")");
                }
                return false;
            }
        }

        return true;
    }

    public static void markInitialized() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setAppType(AppType userAppType) {
        // Writes the shared MarketConfig field that getAppTypeName reads.
        MarketConfig.appType = userAppType;
    }

    public static String getAppTypeName() {
        return MarketConfig.appType.name;
    }

    public static Application getApplication() {
        // Calling this creates the singleton if needed, so every static helper that goes through
        // it does the same.
        return UserAppHelper.getInstance().application;
    }

    public void initApp() {
        //1、首先初始化store
        initStore(application);

        // Executor setup runs right after the store and before channel and module initialization.
        registerNetworkCallbacks();

        // 初始化渠道信息
        ChannelUtil.getInstance().init(this.application);

        //2、调用模块初始化
        ModuleInitializer.init();

        //3、注册模块
        ModuleLoader.load(this.application);

        // Encryption data is set before the interceptor is registered. Each value falls back to an
        // empty string when the reflective read fails.
        initVolleyEncryption();

        // Every Volley request event passes through this interceptor into RequestStatisticHelper.
        VolleySingleton.registerIntercepter(new RequestIntercepter() {

            @Override
            public void networkOnStart(String type, String suffix, String param) {
                // A null or empty parameter is normalized to an empty string before reporting.
                param = TextUtils.isEmpty(param) ? "" : param;
                RequestStatisticHelper.getInstance().reportStart(type, param, suffix);
            }

            @Override
            public boolean isNetworkReachable() {
                // Always reports the network as reachable.
                return true;
            }

            @Override
            public void networkOnSuccess(String type, String strBizCode, int statusCode, String param) {
                param = TextUtils.isEmpty(param) ? "" : param;
                RequestStatisticHelper.getInstance().reportSuccess(type, param, strBizCode, statusCode);
            }

            @Override
            public boolean isRequestOnIntercept(String url, String biz) {
                // Returns false when statistics are disallowed. Otherwise a remotecfg request
                // whose URL contains appUpgrade is excluded, and any other request counts only if
                // its biz is non-null and in the whitelist. Example: biz remotecfg with a URL
                // ending in appUpgrade gives false even if remotecfg is whitelisted.
                boolean isStat = RequestStatisticHelper.getInstance().isStatisticAllowed();
                boolean isContains = false;
                if(isStat){
                    List<String> bizs = RequestStatisticHelper.getInstance().getBizWhitelist();
                    if (biz != null && biz.equals("remotecfg")) {
                        DebugLog.debug("COM-UserAppHelper", "CONFIG URL = " + url);
                        if (url.contains("appUpgrade")) {
                            return false;
                        }
                    }
                    isContains = biz != null && bizs.contains(biz);
                }
                return isContains;
            }

            @Override
            public void networkOnFail(String url, String errorType, String err, int responseCode, String errMsg) {
                // The error message gets the same empty-string normalization here and in the two
                // handlers below.
                errMsg = TextUtils.isEmpty(errMsg) ? "" : errMsg;
                RequestStatisticHelper.getInstance().reportDefaultFail(url, errMsg, errorType, err, responseCode);
            }

            @Override
            public void networkOnCodeFail(String url, String errorType, String err, String errCode, int responseCode, String errMsg) {
                errMsg = TextUtils.isEmpty(errMsg) ? "" : errMsg;
                RequestStatisticHelper.getInstance().reportStatusCodeFail(url, errMsg, errorType, err, errCode, responseCode);
            }

            @Override
            public void networkOnTimeoutFail(String url, String errorType, String err, int responseCode, String errMsg) {
                errMsg = TextUtils.isEmpty(errMsg) ? "" : errMsg;
                // The timeout report does not receive errorType.
                RequestStatisticHelper.getInstance().reportTimeout(url, errMsg, err, responseCode);
            }
        });
    }


    private void initVolleyEncryption(){
        // All three values are read by reflection from the config class named in
        // PayConfigReader.configClassName.
        String appId = PayConfigReader.getString("APISIX_APPID", "");
        String apiKey = PayConfigReader.getString("APISIX_KEY", "");
        String publicKey = PayConfigReader.getString("APISIX_PUBLIC_KEY", "");

        VolleySingleton.initEncryptionData(appId, apiKey, publicKey);
    }

    private void registerNetworkCallbacks(){
        // Passes the debug flag as it stands when initApp runs.
        ExecutorHolder.init(isDebugEnabled(), "0", new NetworkCallback() {
            @Override
            public void onLog(String tag, String msg) {
                DebugLog.debug(tag, msg);
            }

            @Override
            public void onReport(HashMap<String, Object> map) {
                // Thread information maps are reported as the event cmwm_thread_info.
                RevenueReporter.reportEvent("cmwm_thread_info", map);
            }
        });
    }


    /**
     * 退出应用并结束进程
     */
    public void exitApp() {
        logInfo("app exit..");
        // The session, the close events and the tracker release are all handled before the exit
        // flag is set and processes are killed.
        UserAppHelper.getInstance().initSession();
        StatHelper.onEvent("app", "app_close");
        StatHelper.onNewEvent("app_close");
        EventTracker.release(UserAppHelper.getApplication());

        // 设置退出标志
        exiting = true;
        // exiting is set first, so isExiting reports true while processes are being killed. The
        // killed set can include the calling process, so killProcess may end it before System.exit
        // runs.
        killAppProcesses(UserAppHelper.getApplication());
        System.exit(0);
    }

    // 杀死本应用的所有进程
    public static void killAppProcesses(Context mContext) {
        // A null context does nothing.
        if (mContext != null) {
            try {
                ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> mRunningAppProList = mActivityManager.getRunningAppProcesses();
                // A null or empty process list also does nothing.
                if (mRunningAppProList != null && !mRunningAppProList.isEmpty()) {
                    Iterator<ActivityManager.RunningAppProcessInfo> mIterator = mRunningAppProList.iterator();
                    if (mIterator != null) {
                        // PIDs are collected over the full list before any process is killed.
                        List<Integer> pids = new ArrayList<Integer>();
                        String tmpProName = mContext.getPackageName();
                        while (mIterator.hasNext()) {
                            ActivityManager.RunningAppProcessInfo mRAppProInfo = mIterator.next();
                            // Matches the main process and its colon-suffixed subprocesses.
                            // Example: for package a.b, both a.b and a.b:push match, but a.bc does
                            // not.
                            if (mRAppProInfo.processName.equals(tmpProName) || mRAppProInfo.processName.startsWith(tmpProName + ":")) {
                                pids.add(mRAppProInfo.pid);
                            }
                        }

                        for (int pid : pids) {
                            // A pid of 0 is skipped.
                            if (pid != 0) {
                                DebugLog.debug("COM-BaseActivity", "killProcess：" + pid);
                                android.os.Process.killProcess(pid);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure is printed and swallowed, so the caller carries on.
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加任务回调
     * @param callback 任务回调
     */
    public void addTaskCallback(TaskCallback callback) {
        // The list is created on the first add.
        if (taskCallbacks == null) {
            taskCallbacks = new ArrayList<TaskCallback>();
        }
        taskCallbacks.add(callback);
    }

    /**
     * 执行任务回调列表内的任务
     */
    public void notifyTaskCallbacks() {
        if (taskCallbacks != null) {
            // Callbacks run in insertion order, and the list is never cleared, so each call runs
            // them all again. A callback added twice runs twice, and null entries are skipped.
            for (TaskCallback callback : taskCallbacks) {
                if (callback != null) {
                    callback.onExecute();
                }
            }
        }
    }

    public void setCurrentActivity(Activity activity) {
        // A null activity keeps the previously recorded class name.
        if(activity != null){
            currentActivityClass = activity.getClass().getName();
        }
    }
    
    /**
     * 打印日志
     * @param msg 日志内容
     */
    @Deprecated
    public static void logMessage(String msg) {
        LogManager.getInstance().log(msg);
    }

    @Deprecated
    public static void logWithFlag(Context context, String message, boolean flag) {
        LogManager.getInstance().logWithFlag(context, message, flag);
    }
    
    /**
     * 记录下事件
     * @param eventKey 事件ID
     */
    @Deprecated
    public static void recordEvent(String eventKey){
        SessionManager.getInstance().recordEvent(eventKey);
    }

    @Deprecated
    public static Map<String, Object> getExtraParams(String key) {
        return SessionManager.getInstance().getExtraParams(key);
    }

    @Deprecated
    public static String getSessionId() {
        return SessionManager.getInstance().getSessionId();
    }

    @Deprecated
    public static void handleIntent(Intent intent) {
        SessionManager.getInstance().handleIntent(intent);
    }
    
    /**
     * 获取DeviceID
     * @return DeviceID
     */
    @Deprecated
    public static String getDeviceId() {
        return DevicesUtils.getDeviceId();
    }

    @Deprecated
    public static String getDeviceCode(Context context) {
        return DevicesUtils.getDeviceCode(context);
    }

    @Deprecated
    public static String getDeviceSystemInfo() {
        return DevicesUtils.getSystemInfo();
    }

    /**
     * 获取线程池
     * @return Executor
     */
    @Deprecated
    public static ExecutorService getExecutor() {
        return ExecutorHolder.getExecutor();
    }

    /**
     * 获取文件校验值
     * @param context 上下文
     * @param file 文件
     */
    @Deprecated
    public static int getFileChecksum(Context context, File file) {
        return FileManager.getInstance().getFileChecksum(context, file);
    }

    /**
     设置Boolean类型的值
     @param key 键
     @param value Boolean值
     */
    @Deprecated
    public static void setStoredBoolean(String key, boolean value) {
        SharedPreferencesUtil.getInstance().setBoolean(UserAppHelper.getApplication(), key, value);
    }

    /**
     设置Int类型的值
     @param key 键
     @param value Int值
     */
    @Deprecated
    public static void setStoredInt(String key, int value) {
        SharedPreferencesUtil.getInstance().setInt(UserAppHelper.getApplication(), key, value);
    }

    /**
     设置String类型的值
     @param key 键
     @param value String值
     */
    @Deprecated
    public static void setStoredString(String key, String value) {
        SharedPreferencesUtil.getInstance().setString(UserAppHelper.getApplication(), key, value);
    }

    /**
     获取Boolean类型的值
     @param key 键
     @param defaultValue 默认值
     */
    @Deprecated
    public static boolean getStoredBoolean(String key, boolean defaultValue) {
        return SharedPreferencesUtil.getInstance().getBoolean(UserAppHelper.getApplication(), key, defaultValue);
    }

    /**
     获取Int类型的值
     @param key 键
     @param defaultValue 默认值
     */
    @Deprecated
    public static int getStoredInt(String key, int defaultValue) {
        // getAppDebugLevel and getDebugStatus read through this method, so their defaults apply
        // whenever a key is absent.
        return SharedPreferencesUtil.getInstance().getInt(UserAppHelper.getApplication(), key, defaultValue);
    }

    /**
     获取String类型的值
     @param key 键
     @param defaultValue 默认值
     */
    @Deprecated
    public static String getStoredString(String key, String defaultValue) {
        return SharedPreferencesUtil.getInstance().getString(UserAppHelper.getApplication(), key, defaultValue);
    }

    /**
     获取 APPID
     @return APPID
     */
    @Deprecated
    public static String getAppId() {
        // Returns the same selected channel as getChannelId.
        return ChannelUtil.getInstance().selectChannel();
    }

    @Deprecated
    public static String getChannelId() {
        return ChannelUtil.getInstance().selectChannel();
    }

    /**
     获取渠道版本
     @return 渠道版本
     */
    @Deprecated
    public static String getChannelVersion() {
        return ChannelUtil.getInstance().getLocalChannel();
    }


    /***
     * 获取应用签名
     *
     * @param mContext
     * @return 应用签名
     */
    @Deprecated
    public static String getAppSignature(Context mContext) {
        return DisplayUtil.getAppSignature(mContext);
    }

    /**
     * 是否支持支付
     * @return 是否支持支付
     */
    public static boolean isPayEnabled() {
        // The pay flag is read through PayConfigReader.getBoolean only after the channel check
        // passes. getBoolean gives false on any reflection failure, and a failed check also gives
        // false.
        boolean isPayEnabled = ChannelUtil.getInstance().selectChannel().contains("");
        if(isPayEnabled){
            return PayConfigReader.getBoolean("", false);
        }
        return false;
    }


    /***
     * 获取设备信息
     *
     * @param mContext
     * @return
     */
    @Deprecated
    public static String getDeviceInfo(Context mContext) {
        return DevicesUtils.getDeviceInfo(mContext);
    }

    /**
     * @param context context
     * @return deviceUniqueId
     */
    public static String getDeviceUniqueId(Context context) {
        return DevicesUtils.getDeviceUniqueId(context);
    }

    public static String getAppInfo() {
        return AppInfoStore.getInstance().getInfo();
    }

    /***
     * 获取文件的 Uri
     */
    @Deprecated
    public static Uri getFileUri(Context context, File file) {
        return FilesUtil.getUriForFile(context, file);
    }

    /***
     * 获取设备品牌
     *
     * @return
     */
    @Deprecated
    public static String getDeviceBrand() {
        return DevicesUtils.getDeviceBrand();
    }

    /***
     * LogTag 类名
     *
     * @param context
     */
    @Deprecated
    public static void logWithTag(Context context, String LogTag) {
        LogManager.getInstance().logWithTag(context, LogTag);
    }

    /***
     * 返回appVersionName
     * @param context
     * @return
     */
    @Deprecated
    public static String getAppVersionName(Context context) {
        return VersionManager.getInstance().getVersionName(context);
    }

    /***
     * 设备网络类型
     *
     * @return
     */
    @Deprecated
    public static String getNetworkType(boolean isPhoneEnv) {
        return DevicesUtils.getNetworkType(isPhoneEnv);
    }
    
    /***
     * 判断设备支持性
     *
     * @return
     */
    @Deprecated
    public static boolean isDeviceSupported() {
        return DevicesUtils.isDeviceSupported();
    }

    /***
     * 获取UriAuthority
     * @param context
     * @return
     */
    @Deprecated
    public static String getUriAuthority(Context context) {
        return FilesUtil.getFileProviderAuthority(context);
    }

    /***
     * 获取当前的Activity
     */
    @Deprecated
    public static Activity getTopActivity() {
        // The stack queries here and below all pass the captured Application to
        // ActivityStackManager.
        return ActivityStackManager.getInstance(UserAppHelper.getApplication()).getTopActivity();
    }

    /***
     * 获取当前的Activity栈
     */
    @Deprecated
    public static List<Activity> getActivityStack() {
        return ActivityStackManager.getInstance(UserAppHelper.getApplication()).getActivityStack();
    }
    
    /***
     * 判断应用进程是前台还是后台
     */
    @Deprecated
    public static boolean isAppForeground() {
        return ActivityStackManager.getInstance(UserAppHelper.getApplication()).isAppForeground();
    }

    /**
     * 设置统计上报开关
     */
    @Deprecated
    public static void setStatisticsEnabled(boolean enabled) {
        RevenueReporter.setEnabled(enabled);
    }

    /**
     * 设置是否显示Log
     */
    @Deprecated
    public static void setLogEnabled(boolean enabled) {
        DisplayUtil.setLogEnabled(enabled);
    }

    /**
     * 查看是否显示Log
     */
    @Deprecated
    public static boolean isLogEnabled() {
        return DebugLog.isEnabled();
    }

    /**
     * 获取应用程序安装时间
     * @return
     */
    @Deprecated
    public static long getInstallTime(){
        // Install time is looked up for the captured Application, not for a caller's context.
        return FileManager.getInstance().getInstallTime(getApplication());
    }


    /**
     * 获取产品名称
     */
    @Deprecated
    public static String getProductName() {
        return DisplayUtil.getProductName();
    }

    /**
     * 获取应用名称
     */
    @Deprecated
    public static String getAppName() {
        return DisplayUtil.getAppName(UserAppHelper.getApplication());
    }

    /**
     * 统计事件
     * @param context    上下文
     * @param id        事件id
     * @param eventName 事件名称
     */
    @Deprecated
    public static void reportEvent(Context context, String id, String eventName) {
        EventReporter.getInstance().report(context, id, eventName);
    }

    /**
     * 打印warn日志
     * @param message
     */
    @Deprecated
    public static void logWarning(String message) {

        DebugLog.warn("COM-UserAppHelper", message);
    }

    /**
     * 打印info日志
     * @param message
     */
    @Deprecated
    public static void logInfo(String message) {

        // Despite its name, this logs at debug level through DebugLog.debug.
        DebugLog.debug("COM-UserAppHelper", message);
    }

    /**
     * 打印debug日志
     * @param message
     */
    @Deprecated
    public static void logDebug(String tag, String message) {

        DebugLog.debug(tag, message);
    }

}
