/*
 * Tracks app launch and play-time counters and persists them through UserAppHelper's stored ints
 * and SharedPreferencesUtil, and migrates older values from LegacyPrefs. A single lazily created
 * instance loads each counter the first time it is used. onAppLaunch bumps the per-version launch
 * count and the recordLaunchDay counter. getDaysSinceFirstPlay sets firstPlayTimeMillis, which
 * computeDayCount reads afterwards, so calling it first yields a real day number instead of the
 * default 1. computeDayCount and computeLaunchCount both pass through isCountable, which loads
 * maxDayIndexB and can switch counting off for the instance's lifetime.
 */
package app.device;

import android.content.Context;
import android.content.res.AssetManager;

import app.core.UserAppHelper;
import com.common.common.AppType;
import com.common.common.utils.SharedPreferencesUtil;
import dates.DateFormatProvider;
import app.codec.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class AppLaunchStats {
    private static volatile AppLaunchStats instance;
    /**
     * Boxed so that null means "not loaded from preferences yet". maxDayIndex and cachedDayCount
     * serve computeDayCount; maxDayIndexB (loaded in isCountable) and launchCountRecord serve
     * computeLaunchCount.
     */
    private Integer maxDayIndex, cachedDayCount, maxDayIndexB, launchCountRecord;

    /**
     * Launch count for the current version name, loaded in the constructor and incremented by
     * onAppLaunch.
     */
    private int launcherDays = 0;

    /**
     * Counter value stored by the latest recordLaunchDay call, after its increment.
     */
    private int todayLaunchIndex = 0;

    /**
     * Set when recordLaunchDay found no earlier count under its key; nothing in this class resets
     * it to false.
     */
    private boolean firstLaunchToday = false;

    /**
     * The stored time as read before refreshLastLaunchTime overwrites it, so it holds the previous
     * launch time, or 0 when none was stored.
     */
    private long lastLaunchTime = 0;

    /**
     * Filled only by getDaysSinceFirstPlay; while it is 0, computeDayCount treats the current day
     * as day 1.
     */
    private long firstPlayTimeMillis;

    /**
     * Once isCountable sets this to false, every later isCountable call on this instance returns
     * false.
     */
    private boolean countingEnabled = true;

    /**
     * Reads the per-version count through the application context, then records the launch time
     * once when the singleton is built.
     */
    private AppLaunchStats() {
        this.launcherDays = UserAppHelper.getStoredInt("UpdateUserLauncherCount_" + UserAppHelper.getAppVersionName(UserAppHelper.getApplication()), 0);
        refreshLastLaunchTime();
    }

    /**
     * Opening and closing the asset tests whether it exists; any exception, a missing file
     * included, is logged and gives false.
     */
    private static boolean hasAssetFile(String filename) {
        AssetManager assetManager = UserAppHelper.getApplication().getAssets();
        try {
            assetManager.open(filename).close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log("COM-AppLuncherDay", filename + "");
            return false;
        }
    }

    /**
     * Increments the counter stored under a key suffixed with
     * AppLauncherHelper.getLauncherDays(context). Example: stored 0 sets firstLaunchToday, and
     * both the stored value and todayLaunchIndex become 1; stored 4 makes both 5.
     */
    private void recordLaunchDay(Context context) {
        String key = "UpdateUserLauncherCount_" + com.common.common.AppLauncherHelper.getLauncherDays(context);
        int launchCount = UserAppHelper.getStoredInt(key, 0);
        todayLaunchIndex = launchCount;
        if (launchCount == 0) {
            firstLaunchToday = true;
        }
        launchCount++;
        todayLaunchIndex = launchCount;
        UserAppHelper.setStoredInt(key, launchCount);
    }

    /**
     * Always returns at least 1. Game apps read the legacy value without writing it back. Other
     * apps copy the legacy value when nothing is stored and the oldVersion.txt asset exists, then
     * persist 1 if the value is still 0, so later calls read 1 from storage.
     */
    public static int getPlayTimes(Context context) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        if (AppType.C_GAME_APP.equals(UserAppHelper.getAppTypeName())) {
            int v = LegacyPrefs.getInstance(context).getInt("user_playTimes", 0);
            result = v == 0 ? 1 : v;
        } else {
            String key = "user_playTimes";
            int v = UserAppHelper.getStoredInt(key, 0);
            if (v == 0 && AppLaunchStats.hasAssetFile("oldVersion.txt")) {
                int old = LegacyPrefs.getInstance(context).getInt("user_playTimes", 0);
                UserAppHelper.setStoredInt(key, old);
                v = old;
            }
            result = v == 0 ? 1 : v;
            if (v == 0) {
                UserAppHelper.setStoredInt(key, 1);
            }
        }
        return result;
    }

    /**
     * Double-checked locking; the volatile field stops other threads from seeing a partly
     * constructed instance.
     */
    public static AppLaunchStats getInstance() {
        if (instance == null) {
            synchronized (AppLaunchStats.class) {
                if (instance == null) {
                    instance = new AppLaunchStats();
                }
            }
        }
        return instance;
    }

    public static int getFirstPlayTime(Context context) {
        // Returns the first play time in seconds
        if (context == null) {
            return 0;
        }
        // For game apps a missing value yields the current time without storing it, so repeated
        // calls may differ. Other apps store the current time once, so later calls return the same
        // value.
        String app_type = UserAppHelper.getAppTypeName();
        if (AppType.C_GAME_APP.equals(app_type)) {
            int old = LegacyPrefs.getInstance(context).getInt("user_firstPlayTime", 0);
            return (old == 0) ? (int) (System.currentTimeMillis() / 1000) : old;
        } else {
            int v = UserAppHelper.getStoredInt("user_firstPlayTime", 0);
            if (v == 0 && AppLaunchStats.hasAssetFile("oldVersion.txt")) {
                int old = LegacyPrefs.getInstance(context).getInt("user_firstPlayTime", 0);
                UserAppHelper.setStoredInt("user_firstPlayTime", old);
                v = old;
            }
            if (v == 0) {
                long now = System.currentTimeMillis() / 1000;
                UserAppHelper.setStoredInt("user_firstPlayTime", (int) now);
                return (int) now;
            }
            return v;
        }
    }

    /**
     * 计算累计启动天数（每出现新的一天计一次）
     */
    public int computeDayCount(int currentDayIndex) {
        // currentDayIndex is used only for this check; a rejected call returns 0 and changes no
        // counters.
        if (!isCountable(currentDayIndex)) {
            return 0;
        }

        int daysSinceFirstPlay = 1;
        if (firstPlayTimeMillis != 0) {
            long now = System.currentTimeMillis();
            // 24小时=86400秒 -> 毫秒 = 86400_000
            long diff = now - firstPlayTimeMillis;
            // 除以一天的毫秒数，再加1（因为第一天也算1天）
            daysSinceFirstPlay = (int)(diff / 86400L / 1000L) + 1;
            if (daysSinceFirstPlay <= 0) {
                daysSinceFirstPlay = 1;
            }
        }

        // 维护 maxDayIndex 和 cachedDayCount
        if (maxDayIndex == null) {
            // With nothing stored, where -1 is the sentinel, the stored maximum is seeded with the
            // current day number so the current day is not treated as new.
            int stored = SharedPreferencesUtil.getInstance().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            if (stored == -1) {
                stored = daysSinceFirstPlay;
                SharedPreferencesUtil.getInstance().setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), stored);
            }
            maxDayIndex = stored;
        }

        if (cachedDayCount == null) {
            int stored = SharedPreferencesUtil.getInstance().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            if (stored == -1) {
                // The count starts at 1 for the day on which it is first seeded.
                stored = 1;
                SharedPreferencesUtil.getInstance().setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), stored);
            }
            cachedDayCount = stored;
        }

        // 如果当前有效天数 > 已存储的最大天数，说明是新的一天或超过了记录
        if (daysSinceFirstPlay > maxDayIndex) {
            maxDayIndex = daysSinceFirstPlay;
            SharedPreferencesUtil.getInstance().setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), maxDayIndex);

            cachedDayCount++;
            SharedPreferencesUtil.getInstance().setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), cachedDayCount);
        }

        return cachedDayCount;  // 返回的是“总启动天数”，例如连续7天返回7
    }

    public boolean isFirstLaunchToday() {
        return firstLaunchToday;
    }

    public long getLastLaunchTime() {
        return lastLaunchTime;
    }

    /**
     * Adds one to the per-version launch count and stores it, then bumps the recordLaunchDay
     * counter, so each call counts as one more launch.
     */
    public void onAppLaunch(Context context) {
        String version = UserAppHelper.getAppVersionName(context);
        String key = "UpdateUserLauncherCount_" + version;
        int count = UserAppHelper.getStoredInt(key, 0);
        this.launcherDays = count + 1;
        UserAppHelper.setStoredInt(key, this.launcherDays);

        recordLaunchDay(context);
        if (DebugLog.enabled) {
            UserAppHelper.logDebug("COM-AppLuncherDay", version + "" + this.launcherDays + "" + this.todayLaunchIndex + "");
        }
    }

    /**
     * day is compared with maxDayIndexB, which isCountable loads. The isCountable call must stay
     * first, or unboxing the still-null field at the comparison throws.
     */
    public int computeLaunchCount(int day) {
        if (!isCountable(day)) {
            return 0;
        }

        if (launchCountRecord == null) {
            int stored = SharedPreferencesUtil.getInstance().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            if (stored == -1) {
                // Starts at 1, matching the day-1 seed that isCountable writes.
                stored = 1;
                SharedPreferencesUtil.getInstance().setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), stored);
            }
            launchCountRecord = stored;
        }

        // Example: with stored max 1 and record 1, day 2 gives max 2 and record 2. Day 2 again
        // changes nothing, and day 7 gives max 7 and record 3.
        if (day > maxDayIndexB) {
            maxDayIndexB = day;
            SharedPreferencesUtil.getInstance().setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), day);

            launchCountRecord++;
            SharedPreferencesUtil.getInstance().setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), launchCountRecord);
        }

        return launchCountRecord;
    }

    public int getLauncherDays() {
        return launcherDays;
    }

    /**
     * Keeps the previously stored time in lastLaunchTime and writes the current time only if it is
     * later, so a clock moved backwards leaves the stored value in place.
     */
    public void refreshLastLaunchTime() {
        lastLaunchTime = SharedPreferencesUtil.getInstance().getLong("AppLastLaunchTime", 0L);
        long now = System.currentTimeMillis();
        if (now > lastLaunchTime) {
            SharedPreferencesUtil.getInstance().setLong("AppLastLaunchTime", now);
        }
        DebugLog.log("COM-AppLuncherDay", "appLastLaunchTime.>" + lastLaunchTime + "<..curTime..>" + now);
    }

    /**
     * 获取距离首次启动的天数（当前是第几天）
     * @param context Application Context
     * @return 第几天（1 表示首次启动当天）
     */
    public int getDaysSinceFirstPlay(Context context) {
        // Falls back to the application context and returns 0 only when neither context is
        // available.
        if (context == null) {
            context = UserAppHelper.getApplication();
        }
        if (context == null) {
            return 0;
        }

        // 1. 获取首次启动时间（毫秒）
        String appType = UserAppHelper.getAppTypeName();
        // Sets firstPlayTimeMillis as a side effect for computeDayCount. Game apps read only the
        // legacy seconds value, which may be 0. Other apps migrate the legacy value when the asset
        // exists and otherwise store the current time, so their value is non-zero afterwards.
        if (AppType.C_GAME_APP.equals(appType)) {
            int oldFirstTime = LegacyPrefs.getInstance(context).getInt("user_firstPlayTime", 0);
            firstPlayTimeMillis = oldFirstTime * 1000L;
        } else {
            long firstTime = UserAppHelper.getStoredInt("user_firstPlayTime", 0);
            if (firstTime == 0 && hasAssetFile("oldVersion.txt")) {
                firstTime = LegacyPrefs.getInstance(context).getInt("user_firstPlayTime", 0);
                UserAppHelper.setStoredInt("user_firstPlayTime", (int)firstTime);
            }

            if (firstTime == 0) {
                firstTime = System.currentTimeMillis() / 1000;
                UserAppHelper.setStoredInt("user_firstPlayTime", (int)firstTime);
            }
            firstPlayTimeMillis = firstTime * 1000L;
        }

        long currentTime = System.currentTimeMillis();

        // 2. 没有首次启动时间：返回第1天
        if (firstPlayTimeMillis == 0) {
            if (DebugLog.enabled) {
                TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
                SimpleDateFormat dateFormatter = DateFormatProvider.getDateFormat();
                String formattedTime = DisplayUtil.formatTime(currentTime, dateFormatter, timeZone);
                UserAppHelper.logDebug("COM-AppLuncherDay",
                        String.format(Locale.ENGLISH, "\u9996\u6b21\u8fd0\u884c\uff0c\u8bb0\u5f55\u65f6\u95f4:%s", formattedTime));
            }
            return 1;
        }

        // 3. 已有首次启动时间：计算间隔天数
        if (firstPlayTimeMillis > 0) {
            if (DebugLog.enabled) {
                TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
                SimpleDateFormat dateFormatter = DateFormatProvider.getDateFormat();
                String firstTimeStr = DisplayUtil.formatTime(firstPlayTimeMillis, dateFormatter, timeZone);
                String currentTimeStr = DisplayUtil.formatTime(currentTime, dateFormatter, timeZone);
                UserAppHelper.logDebug("COM-AppLuncherDay",
                        String.format(Locale.ENGLISH,
                                "\u83b7\u53d6\u542f\u52a8\u65e5\u671f\uff0c\u9996\u6b21\u8fd0\u884c\u65f6\u95f4:%s, \u5f53\u524d\u65f6\u95f4:%s",
                                firstTimeStr, currentTimeStr));
            }
            // Adds 1 so that the first-play day itself is day 1.
            return DisplayUtil.daysBetween(firstPlayTimeMillis, currentTime) + 1;
        }

        // Reached only when firstPlayTimeMillis is negative.
        return 0;
    }
    /**
     * 获取非安装版本的启动天数
     * @return 启动天数，如果是安装版本返回0
     */
    public int getNonInstallLaunchDays() {
        Context context = UserAppHelper.getApplication();
        // Returns launcherDays unless CommonConfig.isInstallVersion reports an install version.
        if (!com.common.common.CommonConfig.isInstallVersion(context)) {
            return this.launcherDays;
        } else {
            return 0;
        }
    }

    /**
     * Loads maxDayIndexB only once. When nothing is stored, only day 1 starts counting and stores
     * itself. Any other first day turns counting off for this instance, so computeDayCount and
     * computeLaunchCount then return 0.
     */
    public boolean isCountable(int day) {
        if (!countingEnabled) return false;

        if (maxDayIndexB == null) {
            int stored = SharedPreferencesUtil.getInstance().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            if (stored == -1) {
                if (day != 1) {
                    countingEnabled = false;
                    return false;
                }
                SharedPreferencesUtil.getInstance().setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), day);
                maxDayIndexB = day;
            } else {
                maxDayIndexB = stored;
            }
        }

        return true;
    }
    /**
     * Both checks run before they are combined, and both must pass.
     */
    public boolean checkStartupAllowed() {
        boolean fileAccessAllowed = PermissionChecker.getInstance().isFileAccessAllowed(UserAppHelper.getApplication());
        boolean permissionGranted = PermissionChecker.getInstance().isPermissionGranted(UserAppHelper.getApplication());
        return fileAccessAllowed && permissionGranted;
    }
}
