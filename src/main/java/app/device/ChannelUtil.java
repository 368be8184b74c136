/*
 * Works out which distribution channel and locale an install belongs to and keeps that choice
 * stable across launches. Raw inputs come from manifest meta-data (the channel list, channel
 * group, SDK channel and publish-local values), from pay configuration, from the SIM country and,
 * in debug builds only, from marker files on external storage. selectChannel picks one channel
 * from the list, either uniformly or by weight, may add an A/B-test suffix, and saveChannel
 * persists the name, index and A/B value to SharedPreferences. The other getters read those stored
 * values back, falling back to this computation when nothing is stored. All state sits in one
 * lazily created singleton, and the methods that use the stored context need init to have run
 * first.
 */
package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.common.common.AppType;
import com.common.common.Channel;
import com.common.common.CommonConfig;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.SharedPreferencesUtil;

import app.system.AppInfoHelper;
import app.core.MarketConfig;
import app.core.PayConfigReader;
import app.core.UserAppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 渠道工具类
 */
public class ChannelUtil {

    private static final String reservedKey = app.codec.StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String spareKey = app.codec.StringDecoder.decode(new byte[]{}, new byte[]{});



    private static final String extraKey = app.codec.StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String backupKey = app.codec.StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The preference and meta-data key names below are static but can be replaced by the
     * constructor, so every reader sees the key set chosen for the current app type.
     */
    private static       String channelGroupKey = "CHANNEL_GROUP";
    private static       String channelKey      = "UMENG_CHANNEL";
    private static       String appChannelKey   = app.codec.StringDecoder.decode(new byte[]{}, new byte[]{});
    private static       String channelIdKey    = "UMENG_CHANNEL_ID";
    private static       String channelAdIdKey  = "UMENG_CHANNEL_AD_ID";
    private static final Pattern emptyPattern   = Pattern.compile("");
    private              String  channelName;
    private              String  localeCache;
    private              String  lastChannel;
    private              String  storedLocale;
    private              String  storedChannel;
    private              String  storedChannelName;
    private              String  channelGroup;
    private              String  primaryId;
    private              String  secondaryId;
    private              String  sdkChannel     = "";
    private              String  publishLocal   = "";
    private              String  parsedChannel  = "";
    private static volatile ChannelUtil instance;
    private Context context;


    /**
     * When the app type is SDK, the four channel keys are swapped for alternate names before any
     * lookup, so SDK builds read and write a separate set of preference and meta-data entries.
     */
    private ChannelUtil() {

        String currentAppType = UserAppHelper.getAppTypeName();
        if (AppType.SDK.equals(currentAppType)) {
            channelKey = app.codec.StringDecoder.decode(new byte[]{}, new byte[]{});
            appChannelKey = app.codec.StringDecoder.decode(new byte[]{}, new byte[]{});
            channelIdKey = app.codec.StringDecoder.decode(new byte[]{}, new byte[]{});
            channelAdIdKey = app.codec.StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Uses double-checked locking on the volatile instance, so at most one ChannelUtil is built
     * even when threads race on the first call.
     */
    public static         ChannelUtil getInstance  ()                              {
        if (instance == null                      ) {
            synchronized (ChannelUtil.class       ) {
                if (instance == null              ) {
                    instance  = new ChannelUtil   (  );
                }
            }
        }
        return instance;
    }


    /**
     * Marks the B side of an A/B test, but only while CommonConfig.isAdsABTest() is true: a
     * trailing "1" becomes "9" ("ch1" → "ch9") and any other name gets "9" appended ("ch" →
     * "ch9"); otherwise the input is returned unchanged.
     */
    private               String  applyAbTestSuffix(String input                  ){
        if(CommonConfig.isAdsABTest   (         )         ){
            if(input.endsWith("1"            )         ){
                input   = input.substring (0, input.length()-1) +"9";
            }else{
                input   = input + "9"                   ;
            }
        }
        return input                                        ;
    }

    /**
     * Derives the two stored ids from the chosen channel index and the stored A/B value, then
     * writes both to the instance fields and to preferences.
     */
    private               void    saveLocaleIds(          ){
        int channelIndex        = getInstance().getChannelIndex ();
        int channelId           = getInstance().getChannelId    ();

        // getChannelId returns the A/B value that saveChannel stores; -1 means no channel has been
        // selected yet, so a selection runs and both values are read again.
        if(channelId == -1                              ){
            getInstance().selectChannel ();
            channelIndex    = getInstance().getChannelIndex ();
            channelId       = getInstance().getChannelId    ();
        }

        int localeIndex         = channelIndex;
        // Index 0 or -1 is split by the A/B value: A/B 1 gives locale index 9, anything else gives
        // 0. For example, index 0 with A/B 1 yields 9, while index 2 stays 2.
        if(channelIndex == 0 || channelIndex == -1      ){
            if(channelId == 1                           ){
                localeIndex = 9                         ;
            }else{
                localeIndex = 0                         ;
            }
        }

        primaryId = String.valueOf(localeIndex                              );
        SharedPreferencesUtil.getInstance().setInt(UserAppHelper.getApplication(), "", localeIndex);

        // 渠道ID
        secondaryId = String.valueOf(channelIndex                           );
        SharedPreferencesUtil.getInstance().setInt(UserAppHelper.getApplication(), "", channelIndex);
    }

    /**
     * Only in debug builds, lets a tester force the channel and the locale by creating empty
     * marker files whose names end in "_" plus a channel name or locale value.
     */
    private               void    initChannelFromFiles(Context context                ){

        // 仅在调试模式下, 通过测试文件是否存在来指定渠道与地区
        if(!DebugLog.isDebugEnabled(        )     ){
            return;
        }

        // The base path comes from DebugLog.testModelPath when set; otherwise it is <external
        // storage>/APP_TOOLS/<app folder>_CommonTestModel, and each candidate file is that path
        // plus "_" and a name.
        String channelList      = getChannelList    ();
        String assetFilePath           = DebugLog.testModelPath;
        // 未指定文件路径
        if(TextUtils.isEmpty(assetFilePath)         ){

            String appFolderName    = DisplayUtil.getAppFolderName(MarketConfig.appType.name, context);
            assetFilePath           = Environment.getExternalStorageDirectory().getAbsolutePath()
                                                                        + File.separator
                                                                        + "APP_TOOLS"             + File.separator
                                                                        + appFolderName + "_CommonTestModel";
        }

        // A channel can only be forced when the list holds more than one entry; the first entry
        // whose marker file exists sets channelName and channelIndex, and both then take priority
        // in selectChannel and getChannelIndex.
        if(!TextUtils.isEmpty(channelList                               ) &&
           channelList.contains("|")                                    ){

            String[] channels   = channelList.split("\\|");

            for (int i = 0; i < channels.length; i++) {

                // For a list like "a:3|b:1" the name is the part before ':', so the candidates are
                // base_a and base_b.
                String targetChannel     = channels[i].split(":")[0];
                File targetChannelFile      = new File      (assetFilePath +"_"+targetChannel);
                if(targetChannelFile.exists()                   ){
                    // 被指定为测试渠道
                    channelName = targetChannel;
                    channelIndex= i;
                    break;
                }

            }

        }


        // The PUBLISH_LOCAL value is read as comma-separated "key:locale" pairs and needs at least
        // one comma; the first pair whose locale has a marker file sets localeCache, which
        // getLocale returns ahead of anything stored.
        String publicLocal = getPublishLocal(    );
        if(!TextUtils.isEmpty(publicLocal                           ) &&
           publicLocal.contains(",")                                    ){

            String[] locales   = publicLocal.split(",");

            for (int i = 0; i < locales.length; i++) {

                // Each pair must contain ':', because index 1 of the split is read without a
                // length check.
                String targetLocal     = locales[i].split(":")[1];

                Log.e("COM-ChannelUtil","init: " + targetLocal);
                File targetLocalFile      = new File      (assetFilePath +"_"+targetLocal);

                if(targetLocalFile.exists()                 ){
                    // 被指定为测试地区
                    localeCache = targetLocal;
                    break;
                }

            }

        }

    }


    /**
     * Lazily caches a string read from preferences; on the first run it is seeded from getLocale()
     * and written back, so later calls return that first value even if getLocale() would now give
     * something else.
     */
    public         String  getStoredChannel    (                       ) {
        if(storedChannel == null                                 ) {
            storedChannel = SharedPreferencesUtil.getInstance().getString(UserAppHelper.getApplication(), "", null);
            if(storedChannel == null                                 ) {
                storedChannel       = ChannelUtil.getInstance().getLocale();
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.getApplication(), "", storedChannel);
            }
        }
        // 方法返回
        return  storedChannel                                                                           ;
    }

    /**
     * Returns the name of the first entry in the channel list without any weight, e.g.
     * "google:3|amazon:1" → "google"; returns "" when the list is empty or reading it throws.
     */
    public         String  getChannelName      (                       ) {
        String channelName = "";
        try {
            String channels = ChannelUtil.getInstance().getChannelList();
            if(channels != null && !channels.isEmpty()                       ){
                channelName = channels.split("\\|")[0];
                if(channelName.contains(":")                                 ){
                    channelName = channelName.substring(0, channelName.indexOf(":"));
                }

                DebugLog.logInfo(channelName +"");
            }else{
                DebugLog.logInfo("渠道标识为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelName;
    }

    /**
     * Reads CHANNEL_GROUP from the manifest meta-data once; a missing or unreadable value is
     * stored as "", which also stops the lookup from repeating.
     */
    public         String  getChannelGroup     (                       ) {
        if(channelGroup == null                                  ) {
            try {
                Context context = UserAppHelper.getApplication();
                // 获取指定的meta-data标签的值
                ApplicationInfo appInfo = AppInfoHelper.getApplicationInfo(context);
                Object channelValue = appInfo.metaData.get(channelGroupKey);
                channelGroup = PriceFormatter.parseMetaValue(channelValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (channelGroup == null) {
                channelGroup = "";
            }
        }
        return channelGroup;
    }

    /**
     * Must run before methods that use the stored context (getChannelId, getChannelIndex,
     * selectChannel, saveChannel, getLocale, getAppChannel), and it also applies the debug-file
     * overrides.
     */
    public         void    init                 (Context context   ) {
        // 方法起始操作上下文, 各种私有parse操作
        this.context = context;
        initChannelFromFiles(context);
    }

    /**
     * Returns -1 unless CommonConfig reports an install version; otherwise returns the A/B value
     * saveChannel wrote under channelAdIdKey, with -1 when none is stored.
     */
    public         int     getChannelId         (                  ) {
        int channelId = -1;
        if (!CommonConfig.isInstallVersion(context)) {
            return channelId;
        }
        try {
            // If reading an int throws, the same key is read again as a string and parsed, still
            // defaulting to -1, so a value stored in either form can be recovered.
            channelId = SharedPreferencesUtil.getInstance().getInt(context, channelAdIdKey, -1);
        } catch (Exception e1) {
            DebugLog.logError("获取渠道ID出错:" + e1.getMessage());
            try {
                String channelIdStr = SharedPreferencesUtil.getInstance().getString(context, channelAdIdKey, "-1");
                channelId = PriceFormatter.parseIntOrDefault(channelIdStr, -1);
            } catch (Exception e2) {
                DebugLog.logError("获取渠道ID出错2:" + e2.getMessage());
            }
        }
        return channelId;
    }

    /**
     * Tests only the first name in the channel list against the Google, Samsung and Amazon
     * constants, not the channel that selectChannel chose.
     */
    public         boolean isStoreChannel       (                  ){
        // 当前是否为商店渠道
        String channel  = getChannelName    ();
        return Channel.GOOGLE       .equals(channel  )          ||
               Channel.SAMSUNG      .equals(channel  )          ||
               Channel.AMAZON       .equals(channel  )          ;
    }

    /**
     * A non-empty value stored under appChannelKey wins; otherwise the SDK channel from meta-data
     * is used and stored, so later calls skip the meta-data read. Returns "" when neither has a
     * value.
     */
    public         String  getAppChannel        (                  ){
        String cacheChanelName = SharedPreferencesUtil.getInstance().getString(context, appChannelKey, "");
        if(!TextUtils.isEmpty(cacheChanelName                       )) {
            return cacheChanelName;
        }
        try {
            String channel = getSdkChannel();
            DebugLog.logDebug("COM-ChannelUtil", "getAppChannel2---channel2:" + channel);
            if(!TextUtils.isEmpty(channel                               )) {
                SharedPreferencesUtil.getInstance().setString(context, appChannelKey, channel);
                return channel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.logDebug("COM-ChannelUtil", app.codec.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return "";
    }

    /**
     * Resolves the install's channel in priority order: the debug-file override, then the
     * in-memory lastChannel, then the channel saved in preferences, and only then a new pick from
     * the channel list, which is persisted through saveChannel.
     */
    public         String  selectChannel        (                    ) {   // 情况0.优先判断当前类, 有没有成员变量缓存
        if (!TextUtils.isEmpty(channelName                       )) {
            return channelName;
        }

        // 情况0.00 次优判断当前类, 有没有已保存的渠道缓存
        if(lastChannel                          != null          ){
            return     lastChannel;
        }

        // 情况0.01_0 更优判断当前类, 有没有Sp中pref保存的渠道
        lastChannel = SharedPreferencesUtil.getInstance().getString(context, channelKey, "");
        // An empty preference value falls through to a new selection, so the result is computed
        // and saved only once per install.
        if(!TextUtils.isEmpty(lastChannel                       )) {
            return     lastChannel;
        }

        try {
            String channels = getChannelList();

            // An empty list caches "" in lastChannel, so later calls return "" without reading
            // preferences or meta-data again.
            if(TextUtils.isEmpty(channels                       )){
                DebugLog.logWarning("COM-ChannelUtil", "");
                lastChannel = "";
                return "";
            }
            // List with '|' but no ':' means several channels with no weights: each is equally
            // likely, e.g. "a|b|c" picks by an index DisplayUtil.randomInt draws over 0..2.
            if(channels.contains("|") && !channels.contains(":"  )){
                DebugLog.logDebug("COM-ChannelUtil", "多渠道。没有比例"+channels);

                String[] channelArr = channels.split("\\|");
                int randomInt = DisplayUtil.randomInt(0, channelArr.length-1);
                String currentChannel   = channelArr[randomInt];

                // Only the first channel is split into A/B groups: A/B value 0 keeps the name and
                // 1 passes it through applyAbTestSuffix. Other channels are saved with A/B -1.
                if(randomInt == 0                               ) {
                    // 第一个渠道随机区分AB测试
                    int abTestRandomInt = DisplayUtil.randomInt(0, 1);
                    if(abTestRandomInt  == 0                    ) {
                        return saveChannel    (currentChannel, randomInt,                       abTestRandomInt               );  // abtest1
                    }else{
                        return saveChannel    (applyAbTestSuffix(currentChannel                 ), randomInt,                       abTestRandomInt               );  // abtest2
                    }
                }else{
                    return saveChannel        (currentChannel, randomInt,                      -1                     );
                }

            }
            // Reached only when the list has no '|', i.e. a single channel; any ":weight" is
            // dropped ("a:5" → "a"), the index is saved as -1, and the A/B split still applies.
            if(!channels.contains("|") || !channels.contains(":"  )){
                DebugLog.logDebug("COM-ChannelUtil", "只有单一渠道："+channels);

                int abTestRandomInt = DisplayUtil.randomInt(0, 1);
                if(abTestRandomInt  == 0                        ) {
                    return saveChannel        (channels.split(":")[0], -1,                                    abTestRandomInt               );  // abtest1
                }else{
                    return saveChannel        (applyAbTestSuffix(channels.split(":")[0]         ), -1,                                    abTestRandomInt               );  // abtest2
                }

            }
            // Weighted list in the form "name:weight|name:weight": each entry becomes a
            // ChannelRange in list order, and total sums the weights. A non-numeric weight or an
            // entry without ':' throws, and the catch block below handles it.
            if(channels.contains("|") && channels.contains(":"  )) {
                DebugLog.logDebug("COM-ChannelUtil", "多渠道。有比例："+channels);

                List<ChannelRange>  ranges      = new ArrayList<>();   // 渠道区间
                int                 total       = 0;                // 全部比例总和
                int                 index       = 0;                // 渠道下标
                int     currentRangeEnd         ;
                String currentChannel      ;

                // 渠道拼接格式是{渠道名:渠道比例}, 后缀的|是多渠道分割用

                for (String channel : channels.split("\\|") ){
                    String currentChannelName   = channel.split(":")[0];
                    int    currentChannelRatio  = Integer.parseInt(channel.split(":")[1]);

                    total               += currentChannelRatio;
                    ranges.add(new ChannelRange(index       , currentChannelRatio, currentChannelName));
                    index++;

                }

                // All-zero weights would make every range empty and divide by zero below, so this
                // case is rejected and ends in the catch block, giving "".
                if(total == 0                ) {
                    throw new IllegalArgumentException("当前渠道配置有误，请检查渠道比例配置是否都为0");
                }

                // 生成随机数
                double  generatedRangeWeight  = Math.random();
                // Math.random() is in [0, 1), and each range covers its share of that interval as
                // a fraction of total.
                DebugLog.logDebug("COM-ChannelUtil", "渠道随机数：" + generatedRangeWeight                                       );


                int currentRangeIndex   = 0;
                int currentRangeWeight;
                int currentRangeStart    ;
                currentRangeEnd     = 0;
                // Builds cumulative ranges and tests them in order. For "a:3|b:1" (total 4), a
                // covers [0, 0.75] and b covers [0.75, 1.0]; a draw of 0.8 selects b with index 1.
                // A draw of exactly 0.75 matches a, since both ends are inclusive and a is tested
                // first.
                for (int i = 0; i < ranges.size(); i++                  ) {
                    ChannelRange currentRange  = ranges.get   (i                    );
                    currentRangeStart          = currentRangeEnd;
                    currentRange.setRangeStart(currentRangeStart / (total * 1.0)                            );
                    currentRangeWeight = currentRange.getWeight();

                    currentRangeEnd    = currentRangeStart + currentRangeWeight;
                    currentRange.setRangeEnd  (currentRangeEnd / (total * 1.0)                              );

                    // The currentRangeEnd > 0 check skips leading zero-weight entries; a later
                    // zero-weight entry has start equal to end, and the previous range already
                    // claims that point, so zero-weight channels are never chosen.
                    if(currentRangeEnd > 0                          &&
                       generatedRangeWeight >= currentRange.getRangeStart       () &&
                       generatedRangeWeight <= currentRange.getRangeEnd         ()
                     ){
                        DebugLog.logDebug("COM-ChannelUtil", "渠道随机数匹配到的区间："+currentRange.getRangeStart()+""+currentRange.getRangeEnd());
                        currentRangeIndex = currentRange.getIndex ();
                        DebugLog.logDebug("COM-ChannelUtil",currentRangeIndex+"");
                        currentChannel = currentRange.getName ();
                        DebugLog.logDebug("COM-ChannelUtil", "渠道随机数匹配到的渠道："+currentChannel);
                        // Same A/B rule as the unweighted case: only the channel at index 0 is
                        // split into groups 0 and 1.
                        if(currentRangeIndex == 0               ) {
                            // 第一个渠道随机区分AB测试
                            int abTestRandomInt = DisplayUtil.randomInt(0, 1);
                            if(abTestRandomInt  == 0            ) {
                                return saveChannel    (currentChannel, currentRangeIndex,                       abTestRandomInt               );  // abtest1
                            }else{
                                return saveChannel    (applyAbTestSuffix(currentChannel                 ), currentRangeIndex,                       abTestRandomInt               );  // abtest2
                            }
                        }else{
                            return saveChannel        (currentChannel, currentRangeIndex,                      -1                     );
                        }
                    }
                }

            }

        } catch (Exception e) {
            // Any failure during selection is logged and reported through LogManager, then falls
            // through to cache and return "".
            DebugLog.logDebug("COM-ChannelUtil", "渠道读取异常："+e.getMessage());
            LogManager.getInstance().recordError(context, "渠道读取异常:"+ e.getMessage(), true);
        }

        lastChannel = "";
        return         "";
    }

    /**
     * Same lazy pattern as getStoredChannel, but seeded from getChannelName(), i.e. the first name
     * in the channel list.
     */
    public         String  getStoredChannelName (                    ) {
        if(storedChannelName == null                                 ) {
            storedChannelName =  SharedPreferencesUtil.getInstance().getString(UserAppHelper.getApplication(), "", null);
            if(storedChannelName == null                                 ) {
                storedChannelName    = ChannelUtil.getInstance().getChannelName();
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.getApplication(), "", storedChannelName);
            }
        }
        return  storedChannelName                                                                           ;
    }

    /**
     * True when the raw channel list contains '|', so a single entry, with or without a weight,
     * counts as one channel.
     */
    public         boolean hasMultipleChannels  (                    ){
        String channels = getChannelList    ();
        if(channels != null ){
            return channels.contains("|");
        }
        return false;
    }

    /**
     * Caches a string from preferences, seeded on first use from getChannelGroup() and written
     * back; if the group is missing it is stored as "".
     */
    public         String  getStoredLocale     (                    ) {
        if (storedLocale == null) {
            storedLocale =  SharedPreferencesUtil.getInstance().getString(UserAppHelper.getApplication(), "", null);
            if (storedLocale == null) {
                storedLocale    = getInstance().getChannelGroup();
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.getApplication(), "", storedLocale);
            }
        }

        return storedLocale;
    }

    /**
     * Reads the SDK channel from meta-data under appChannelKey; because the guard tests for
     * emptiness, an empty result is looked up again on the next call.
     */
    public         String  getSdkChannel       (                    ){
        if(TextUtils.isEmpty(sdkChannel                          )) {
            try {
                Context context = UserAppHelper.getApplication();
                // 获取指定的meta-data标签的值
                ApplicationInfo appInfo = AppInfoHelper.getApplicationInfo(context);
                Object channelValue = appInfo.metaData.get(appChannelKey);
                sdkChannel = PriceFormatter.parseMetaValue(channelValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sdkChannel;
    }

    /**
     * -9999 in preferences means nothing has been stored yet, and saveLocaleIds then fills both
     * primaryId and secondaryId at once.
     */
    public         String  getPrimaryId           (              ) {
        if(primaryId != null){
            return primaryId;
        }
        int primaryId = SharedPreferencesUtil.getInstance().getInt(UserAppHelper.getApplication(), "", -9999);
        if(-9999 == primaryId){
            saveLocaleIds();
        }else{
            this.primaryId = String.valueOf(primaryId);
        }

        return this.primaryId;
    }

    /**
     * Mirrors getPrimaryId: returns the cached channel index as a string, computing and storing
     * both ids when no value has been saved.
     */
    public         String  getSecondaryId         (              ) {
        if(secondaryId != null){
            return secondaryId;
        }

        int secondaryId = SharedPreferencesUtil.getInstance().getInt(UserAppHelper.getApplication(), "", -9999);
        if(-9999 == secondaryId){
            saveLocaleIds();
        }else{
            this.secondaryId = String.valueOf(secondaryId);
        }

        return this.secondaryId;
    }

    /**
     * Replaces the stored channel index read by getChannelIndex; it is ignored silently if init
     * has not set a context.
     */
    public         void    setChannelIdOverride (int channelId    ){
        if(context != null                                          ){
            SharedPreferencesUtil.getInstance().setInt(context, channelIdKey, channelId);
            DebugLog.logInfo("外部设置渠道ID为:" + channelId);
        }

    }

    /**
     * Loads the raw channel list from meta-data under channelKey and caches it; an empty value is
     * looked up again on each call.
     */
    public         String  getChannelList       (              ) {
        if(TextUtils.isEmpty(channelList                                   )) {
            try {
                Context context = UserAppHelper.getApplication();
                ApplicationInfo appInfo = AppInfoHelper.getApplicationInfo(context);
                // 获取指定的meta-data标签的值
                Object  channelValue = appInfo.metaData.get(channelKey);
                channelList = PriceFormatter.parseMetaValue(channelValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channelList;
    }

    /**
     * Raw channel list string such as "a:3|b:1", filled lazily by getChannelList.
     */
    @Nullable
    private        String  channelList     = "";

    /**
     * Persists one selection. The name gets "-" plus getLocale() when it contains "google" or pay
     * config sets channelEndWithLocal (e.g. "google" with locale "xx" → "google-xx"); then the
     * name, index and A/B value are written and the name is cached in lastChannel.
     */
    public         String  saveChannel          (String channelName,
                                                 int    channelId,
                                                 int    abTest      ) {
        boolean publishWithLocale = PayConfigReader.getBoolean("channelEndWithLocal", false);
        if(channelName.contains("google") || publishWithLocale) {
            channelName = channelName + "-" + getLocale();
        }

        SharedPreferencesUtil.getInstance().setString  (context, channelKey  , channelName  );
        SharedPreferencesUtil.getInstance().setInt     (context, channelIdKey, channelId    );
        SharedPreferencesUtil.getInstance().setInt     (context, channelAdIdKey, abTest    );
        DebugLog.logDebug("COM-ChannelUtil", "渠道,channel=" + channelName + ", channel id = " + channelId + ""+ abTest);
        return (lastChannel = channelName);
    }

    /**
     * Builds the first channel name with the same locale suffix rule as saveChannel, without any
     * random pick, and caches it; returns "" until the list yields a value.
     */
    public         String  getLocalChannel      () {
        if(!TextUtils.isEmpty(parsedChannel)){
            return parsedChannel;
        }
        try {
            String channels = getChannelList();
            if(channels != null && !channels.isEmpty()                       ){
                String currentChannel   = channels.split("\\|")[0];
                if(currentChannel.contains(":")                                 ){
                    currentChannel  = currentChannel.substring(0, currentChannel.indexOf(":"));
                }

                boolean publishWithLocale   = PayConfigReader.getBoolean("channelEndWithLocal", false);
                if(currentChannel.contains("google") || publishWithLocale                ){
                    currentChannel  = currentChannel + "-" + getLocale();
                }
                parsedChannel = currentChannel;

            }else{
                DebugLog.logDebug("COM-ChannelUtil","友盟渠道为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return parsedChannel;
    }

    /**
     * Reads PUBLISH_LOCAL from meta-data; it is used by the debug locale override, and an empty
     * result is looked up again next time.
     */
    public         String  getPublishLocal      (                       ) {
        if(TextUtils.isEmpty(publishLocal                          )                   ) {
            try {
                Context context = UserAppHelper.getApplication();
                ApplicationInfo appInfo = AppInfoHelper.getApplicationInfo(context);
                // 获取指定的meta-data标签的值
                Object  channelValue = appInfo.metaData.get("PUBLISH_LOCAL");
                publishLocal = PriceFormatter.parseMetaValue(channelValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return publishLocal;
    }

    /**
     * A debug-file override (channelIndex != -1) comes first; otherwise returns the index stored
     * by saveChannel or setChannelIdOverride, or -1 when none is stored.
     */
    public         int     getChannelIndex      (                       ) {
        if(channelIndex != -1) {
            return channelIndex;
        }
        int channelId = -1;
        try {
            channelId = SharedPreferencesUtil.getInstance().getInt(this.context, channelIdKey, -1);
        } catch (Exception e1) {
            DebugLog.logError("获取渠道ID出错:" + e1.getMessage());
            try {
                String channelIdStr = SharedPreferencesUtil.getInstance().getString(this.context, channelIdKey, "-1");
                channelId = PriceFormatter.parseIntOrDefault(channelIdStr, -1);
            } catch (Exception e2) {
                DebugLog.logError("获取渠道ID出错2:" + e2.getMessage());
            }
        }
        return channelId;
    }

    /**
     * -1 means no channel was forced through the debug marker files.
     */
    private        int     channelIndex    = -1;         // 渠道ID



    /**
     * 获取地区缩写
     */
    public         String  getLocale(            )     {
        // Order: debug-file override, then the value stored under "APPLocal", then a new mapping
        // from the SIM country code. The result is stored, but an empty result still reads as
        // empty, so the mapping runs again on the next call.
        if(!TextUtils.isEmpty(localeCache)) {
            return localeCache;
        }
        String localeKey = "APPLocal";
        // 先从缓存中获取地区
        String preferencesLocal = SharedPreferencesUtil.getInstance().getString(context, localeKey, "");
        if (!TextUtils.isEmpty(preferencesLocal)) {
            DebugLog.logDebug("COM-ChannelUtil", preferencesLocal + "");
            return preferencesLocal;
        }

        // 读取Sp地区失败, 需要重新获取地区编码
        String mappedLocal = "";
        // Only the SIM country decides the mapping below; the locale and device countries appear
        // only in the debug log.
        String simLocal = DevicesUtils.getCountryCode(context);
        String realLocal = LocaleUtils.getInstance().getLocaleCountry(context);
        String deviceLocal = DevicesUtils.getDeviceCountry(context);

        // 读取地区映射配置
        String publicTargetLocal = PayConfigReader.getString ("PublishLocal", "");

        // The PublishLocal config is a comma-separated list of "country:locale" pairs; a missing
        // value or one without ':' becomes "", whose single empty entry matches nothing.
        if(publicTargetLocal == null ||
           publicTargetLocal.length() == 0 ||
           !publicTargetLocal.contains(":")                 ){
            publicTargetLocal = "";
        }
        DebugLog.logDebug("COM-ChannelUtil", realLocal + "" + deviceLocal + "" + simLocal + "" + publicTargetLocal);
        String[] localArr = publicTargetLocal.split(",");
        // 地区总映射不为null, 且长度大于0
        if (localArr != null && localArr.length > 0) {
            for (String local : localArr) {
                // Entries that do not split into exactly two parts are skipped. Every matching
                // pair overwrites the previous one, so the last match wins; e.g. with
                // "US:na,GB:eu" and SIM country "GB", the result is "eu".
                String[] targetLocal = local.split(":");
                // 映射格式为 {国家简写:地区}
                if(targetLocal.length == 2                      ) {
                    if (simLocal.endsWith(targetLocal[0])) {
                        mappedLocal = targetLocal[1];
                    }
                }

            }

        }

        DebugLog.logDebug("COM-ChannelUtil", "首次获取地区:" + mappedLocal);

        SharedPreferencesUtil.getInstance().setString(context, localeKey, mappedLocal);
        return mappedLocal;
    }



    /**
     * One weighted entry of the channel list, holding its list position, weight and name;
     * selectChannel fills in the start and end as fractions of the total weight.
     */
    static class ChannelRange   {

        /**
         * 区间开始值
         */
        private                                        double rangeStart;
        /**
         * 区间结束值
         */
        private                                        double rangeEnd;
        /**
         * 下标
         */
        private                                        int    index;
        /**
         * 权重
         */
        private                                        int    weight;
        /**
         * 渠道名
         */
        private                                        String name;


        public ChannelRange ( int index, int weight, String name) {
            this.index   = index     ;
            this.weight  = weight   ;
            this.name    = name      ;
        }

        public void    setRangeEnd   (double rangeEnd) {
            this.rangeEnd = rangeEnd;
        }

        public         String  getName      () {
            return name;
        }

        public         double  getRangeStart() {
            return rangeStart;
        }

        public         int     getIndex     () {
            return index;
        }

        public         void    setRangeStart(double rangeStart) {
            this.rangeStart = rangeStart;
        }

        public         int     getWeight    () {
            return weight;
        }

        public         double  getRangeEnd  () {
            return rangeEnd;
        }
    }
}
