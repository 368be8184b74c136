/*
 * Turns native-side events into keyed messages for a game layer. The abstract class is a lazily
 * created singleton whose concrete subclass is picked from the app type. Most public callback
 * methods log a line through logCallback, pack their arguments into a fresh HashMap under fixed
 * key names, and hand that map with a numeric event-code string to the abstract dispatchCallback.
 * List results go to dispatchListCallback instead. Subclasses own the actual delivery and whatever
 * state the other abstract methods query, while the static appType, set by getInstance, is read by
 * logging and by the login code conversion.
 */
package game.callback;

import com.common.common.AppType;
import com.common.common.UserApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.device.DebugLog;

/**
 * Game callback processing
 */
public abstract class GameCallbackHelper {

    /**
     * Log tag passed to DebugLog for every callback line; logCallback prefixes the current appType
     * to each message.
     */
    private static String TAG = "COM-GameCallbackHelper";

    /**
     * Holds "Undefined" until getInstance first runs; getInstance then overwrites it on every
     * call, and loginCallback2 and logCallback read whatever value was stored last.
     */
    private static String appType = "Undefined";


    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * helper to other threads; it is assigned inside the lock only while still null.
     */
    public static volatile GameCallbackHelper instance;

    /**
     * 获取单例对象实例
     */
    public static GameCallbackHelper getInstance() {
        // Refreshed before the null check on every call, so a changed app type still reaches log
        // prefixes and the login code conversion, while the subclass chosen on the first call
        // stays in place.
        appType = UserApp.getAppType();
        // The unsynchronized check keeps later calls lock-free; the second check inside the lock
        // stops two threads that both saw null from each creating a helper.
        if (instance == null) {
            synchronized (GameCallbackHelper.class) {
                if (instance == null) {
                    // Only an app type equal to C_GAME_APP gets GameAppCallbackHelper; any other
                    // value, including the initial "Undefined", falls to DefaultCallbackHelper.
                    if (AppType.C_GAME_APP.equals(appType)) {
                        instance = new GameAppCallbackHelper();
                    } else {
                        instance = new DefaultCallbackHelper();
                    }
                }
            }
        }
        return instance;
    }



    /**
     * Event 88 carries no payload, so dispatchCallback receives a null map here, as it also does
     * for events 87 and 102; subclasses must accept null.
     */
    public void onAppEnterBackground2() {
        logCallback("onAppEnterBackground(88)");
        dispatchCallback("88", null);
    }

    /**
     * Event 1 payload: type boxed as Integer and serverCode as String. Capacity 4 gives a resize
     * threshold of 3 (4 × 0.75), so these two entries fit without growth.
     */
    public void serverLoginResultCallback(int type,String serverCode) {
        logCallback("serverLoginResultCallBack(1)---type:" + type+" serverCode:"+serverCode);
        HashMap<String, Object> appContent = new HashMap<String, Object>(4);
        appContent.put("type", type);
        appContent.put("serverCode", serverCode);
        dispatchCallback("1", appContent);
    }

    /**
     * Event 2 sends state and serverCode both as Strings, unlike event 1, whose type is an
     * Integer.
     */
    public void serverNoUiLoginCallback(String state,String serverCode) {
        logCallback("serverNoUiLoginCallBack(2) -- state:" + state+" serverCode:"+serverCode);
        HashMap<String, Object> appContent = new HashMap<String, Object>(4);
        appContent.put("state", state);
        appContent.put("serverCode", serverCode);
        dispatchCallback("2", appContent);
    }

    /**
     * Event 93 passes a null map, so receivers get the code alone.
     */
    public void gameLogUploadSuccessCallback() {
        logCallback("gameLogUploadSusCallback(93)");
        dispatchCallback("93", null);
    }

    /**
     * Event 91 stores the flag as a Boolean under "result".
     */
    public void isRequestLocationInEeaOrUnknownCallback2(boolean result) {
        logCallback("isRequestLocationInEeaOrUnknownCallback(91)，result：" + result);
        HashMap<String, Object> appContent = new HashMap<String, Object>(2);
        appContent.put("result", result);
        dispatchCallback("91", appContent);
    }

    /**
     * Event 84 stores platType as an Integer.
     */
    public void afterShareAppCallback(int platType) {
        logCallback("afterShareApp(84)，platType：" + platType);
        HashMap<String, Object> appContent = new HashMap<String, Object>(2);
        appContent.put("platType", platType);
        dispatchCallback("84", appContent);
    }

    /**
     * Event 12 passes code through unchanged, unlike loginCallback2, which may rewrite it.
     */
    public void loginAppServerCallback2(int code, String userInfo) {
        logCallback("loginAppServerCallback(12), code:" + code + ",userInfo:" + userInfo);
        HashMap<String, Object> appContent = new HashMap<String, Object>(4);
        appContent.put("code", code);
        appContent.put("userInfo", userInfo);
        dispatchCallback("12", appContent);
    }

    /**
     * Event 11: the code sent depends on the appType stored by the last getInstance call. With
     * "Undefined" or any non-U3D type, -1 goes out as 0. A U3D app keeps -1, and any other code,
     * such as 5, passes through as 5.
     */
    public void loginCallback2(int code, String userInfo) {
        logCallback("loginCallback(11) 游戏登入回调, code:" + code + ",userInfo:" + userInfo);
        HashMap<String, Object> appContent = new HashMap<String, Object>(4);
        // 非U3D游戏时将-1转换为0
        appContent.put("code", !AppType.U3D_GAME_APP.equals(appType) && code == -1 ? 0 : code);
        appContent.put("userInfo", userInfo);
        dispatchCallback("11", appContent);
    }

    /**
     * Event 13 reports the upload result code together with the key it concerned.
     */
    public void loginUploadUserDataCallback(int code, String key) {
        logCallback("loginUploadUserDataCallback(13), code:" + code + ",key:" + key);
        HashMap<String, Object> appContent = new HashMap<String, Object>(4);
        appContent.put("code", code);
        appContent.put("key", key);
        dispatchCallback("13", appContent);
    }

    /**
     * Event 14 carries code, key and info. The log label reads loginGetUserDataCallback for both
     * this and event 52, so only the number in parentheses tells them apart in logs.
     */
    public void loginGetUserDataSimpleCallback(int code, String key, String info) {
        logCallback("loginGetUserDataCallback(14), code:" + code + ",key:" + key + ",info:" + info);
        HashMap<String, Object> appContent = new HashMap<String, Object>(4);
        appContent.put("code", code);
        appContent.put("key", key);
        appContent.put("info", info);
        dispatchCallback("14", appContent);
    }

    /**
     * Event 52 adds userId. Capacity 8 has threshold 6, so the four entries fit.
     */
    public void loginGetUserDataFullCallback(int code, String userId, String key, String info) {
        logCallback("loginGetUserDataCallback(52), code:" + code + ",userId:" + userId + ",key:" + key + ",info:" + info);
        HashMap<String, Object> appContent = new HashMap<String, Object>(8);
        appContent.put("code", code);
        appContent.put("userId", userId);
        appContent.put("key", key);
        appContent.put("info", info);
        dispatchCallback("52", appContent);
    }


    /**
     * 获取用户第三方用户信息
     */
    public void loginGetUserInfoCallback2(String userInfo) {
        // Event 17 forwards the user-info string as given, under "userInfo".
        logCallback("loginGetUserInfoCallback(17)---userInfo:" + userInfo);
        HashMap<String, Object> appContent = new HashMap<String, Object>(2);
        appContent.put("userInfo", userInfo);
        dispatchCallback("17", appContent);
    }

    /**
     * 需要认证回调
     */
    @Deprecated
    public void needCertificationCallback2(int result) {
        // Event 20 sends result as an Integer; the method still dispatches normally despite the
        // deprecation mark.
        logCallback("needCertificationCallback(20)---result:" + result);
        HashMap<String, Object> appContent = new HashMap<String, Object>(2);
        appContent.put("result", result);
        dispatchCallback("20", appContent);
    }

    /**
     * 认证回调
     */
    public void certificationCallback2(int result) {
        // Event 21 sends the certification result as an Integer under "result".
        logCallback("certificationCallback(21)---result:" + result);
        HashMap<String, Object> appContent = new HashMap<String, Object>(2);
        appContent.put("result", result);
        dispatchCallback("21", appContent);
    }

    /**
     * 判断账号是否认证回调
     */
    public void checkCertificationedCallback2(int result) {
        // Event 22 uses the same single-entry shape as events 20 and 21; only the code string
        // differs.
        logCallback("checkCertificationedCallback(22)---result:" + result);
        HashMap<String, Object> appContent = new HashMap<String, Object>(2);
        appContent.put("result", result);
        dispatchCallback("22", appContent);
    }

    /**
     * Event 118 uses a default-capacity map for its two entries, code as Integer and message as
     * String.
     */
    public void gameServiceSignInCallback2(int code, String message) {
        logCallback("gameServiceSignInCallback(118)---code:" + code + "---message:" + message);
        HashMap<String, Object> appContent = new HashMap<>();
        appContent.put("code", code);
        appContent.put("message", message);
        dispatchCallback("118", appContent);
    }


    /**
     * Event 38 pairs an Integer code with the user-info string.
     */
    public void gameServiceGetUserInfoCallback2(int code, String userInfo) {
        logCallback("gameServiceGetUserInfoCallback(38)---code:" + code + ",userInfo:" + userInfo);
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("code", code);
        appContent.put("userInfo", userInfo);
        dispatchCallback("38", appContent);
    }

    /**
     * List results skip map building. Events 26, 27, 28, 30 and 31 hand the caller's list
     * reference straight to dispatchListCallback.
     */
    public void startRestoreStaticCallback2(List<Map<String, String>> list) {
        logCallback("startRestoreStaticCallback(26)");
        dispatchListCallback("26", list);
    }

    /**
     * Event 27 delivers orders through the list path.
     */
    public void getFailedOrdersByPlatCallback2(List<Map<String, String>> orders) {
        logCallback("getFailedOrdersByPlatCallback(27)");
        dispatchListCallback("27", orders);
    }

    /**
     * Event 30 delivers products through the list path.
     */
    public void getRefundProductCallback2(List<Map<String, String>> products) {
        logCallback("getRefundProductCallback(30)");
        dispatchListCallback("30", products);
    }

    /**
     * Event 31 delivers gifts through the list path.
     */
    public void getQryGivenGiftCallback2(List<Map<String, String>> gifts) {
        logCallback("getQryGivenGiftCallback(31)");
        dispatchListCallback("31", gifts);
    }

    /**
     * Event 28 shares the list path with event 27; only the code string differs.
     */
    public void getFixOrdersByPlatCallback2(List<Map<String, String>> orders) {
        logCallback("getFixOrdersByPlatCallback(28)");
        dispatchListCallback("28", orders);
    }

    /**
     * Event 33: the status goes under the key "ordrStatus", not the parameter name, and finishDate
     * is boxed as Long. Receivers must use these exact keys and types. Six entries fit in capacity
     * 8 (threshold 6).
     */
    public void trackPlatPayResultToServer2(String ordrID, String orderStatus, String resMsg, String platOrderID, long finishDate, String receipt) {
        logCallback("trackPlatPayResultToServer(33)---ordrID:" + ordrID + ",orderStatus:" + orderStatus + ",resMsg:" + resMsg + ",platOrderID:" + platOrderID + ",finishDate:" + finishDate + ",receipt:" + receipt);
        HashMap<String, Object> appContent = new HashMap<>(8);
        appContent.put("ordrID", ordrID);
        appContent.put("ordrStatus", orderStatus);
        appContent.put("resMsg", resMsg);
        appContent.put("platOrderID", platOrderID);
        appContent.put("finishDate", finishDate);
        appContent.put("receipt", receipt);
        dispatchCallback("33", appContent);
    }

    /**
     * Events 34 to 37 share one shape, code as Integer plus result as String; only the code string
     * and log label change between them.
     */
    public void ranklistQueryRankCallback2(int code, String result) {
        logCallback("ranklistQueryRankCallback(34), code:" + code + ",result:" + result);
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("code", code);
        appContent.put("result", result);
        dispatchCallback("34", appContent);
    }

    /**
     * Event 35, same code/result shape as event 34.
     */
    public void ranklistAddRankDataCallback2(int code, String result) {
        logCallback("ranklistAddRankDataCallback(35), code:" + code + ",result:" + result);
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("code", code);
        appContent.put("result", result);
        dispatchCallback("35", appContent);
    }

    /**
     * Event 36, same code/result shape as event 34.
     */
    public void ranklistQueryUserRankListCallback2(int code, String result) {
        logCallback("ranklistQueryUserRankListCallback(36), code:" + code + ",result:" + result);
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("code", code);
        appContent.put("result", result);
        dispatchCallback("36", appContent);
    }

    /**
     * Event 37, same code/result shape as event 34.
     */
    public void ranklistQueryRankListCallback2(int code, String result) {
        logCallback("ranklistQueryRankListCallback(37), code:" + code + ",result:" + result);
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("code", code);
        appContent.put("result", result);
        dispatchCallback("37", appContent);
    }

    /**
     * Event 39 sends two Integers, type and result.
     */
    public void photoAlbumTypeResultCallback(int type,int result) {
        logCallback("图片相册和拍照获取成功的回调(39), type:" + type+"result:"+result);
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("type", type);
        appContent.put("result", result);
        dispatchCallback("39", appContent);
    }

    /**
     * Event 40 sends status as an Integer.
     */
    public void copy2SystemDCIMCallback2(int status) {
        logCallback("copy2SystemDCIMCallback(40)---status:" + status);
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("status", status);
        dispatchCallback("40", appContent);
    }

    /**
     * Events 15 and 16 carry the same three keys: code, status and result. Three entries stay
     * within capacity 4's threshold of 3.
     */
    public void getCancelAccountStatusCallback2(int code, int status, String result) {
        logCallback("getCancelAccountStatusCallback(15)---code:" + code + ",status:" + status + ",result:" + result);
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("code", code);
        appContent.put("status", status);
        appContent.put("result", result);
        dispatchCallback("15", appContent);
    }

    /**
     * Event 16, same three-key shape as event 15.
     */
    public void cancelAccountCallback2(int code, int status, String result) {
        logCallback("cancelAccountCallback(16)---code:" + code + ",status:" + status + ",result:" + result);
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("code", code);
        appContent.put("status", status);
        appContent.put("result", result);
        dispatchCallback("16", appContent);
    }

    /**
     * Event 96 includes requestType alongside code and msg, so one code value can come back for
     * different request types.
     */
    public void showGDPRInAppCallback2(int requestType, int code, String msg) {
        logCallback("showGDPRInAppCallback(96)---requestType:" + requestType + ",code:" + code + ",msg:" + msg);
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("requestType", requestType);
        appContent.put("code", code);
        appContent.put("msg", msg);
        dispatchCallback("96", appContent);
    }

    /**
     * Event 97 sends only the ad code string.
     */
    public void closedOfferWallAdsPageCallback2(String adsCode) {
        logCallback("closedOfferWallAdsPageCallback(97)---adsCode:" + adsCode);
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("adsCode", adsCode);
        dispatchCallback("97", appContent);
    }

    /**
     * Event 98 pairs the ad code with reward boxed as Integer.
     */
    public void offerWallAdsRewardCallback2(String adsCode, int reward) {
        logCallback("offerWallAdsRewardCallback(98)---adsCode:" + adsCode + ",reward:" + reward);
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("adsCode", adsCode);
        appContent.put("reward", reward);
        dispatchCallback("98", appContent);
    }


    /**
     * Event 62 sends code as a String, while most other callbacks here box an int code.
     */
    public void locationByIpCallback2(String code, String msg) {
        logCallback("locationByIpCallback(62)---code:" + code + ",msg:" + msg);
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("code", code);
        appContent.put("msg", msg);
        dispatchCallback("62", appContent);
    }

    /**
     * Event 63 has seven entries, hence capacity 16 (threshold 12). lat and lng are boxed as
     * Double.
     */
    public void locationCallback2(int code, String country, String state, String city, String subLocality, double lat, double lng) {
        logCallback("locationCallback(63), code:" + code + ",country:" + country + ",state:" + state + ",city:" + city + ",subLocality:" + subLocality + ",lat:" + lat + ",lng:" + lng);
        HashMap<String, Object> appContent = new HashMap<>(16);
        appContent.put("code", code);
        appContent.put("country", country);
        appContent.put("state", state);
        appContent.put("city", city);
        appContent.put("subLocality", subLocality);
        appContent.put("lat", lat);
        appContent.put("lng", lng);
        dispatchCallback("63", appContent);
    }

    /**
     * Event 64 stamps actionTime from System.currentTimeMillis at dispatch, a Long in milliseconds
     * since the epoch, not a time supplied by the caller.
     */
    public void showInterstitialResultCallback2(int result) {
        logCallback("插屏广告展示回调 showInterstitialResultCallback(64)---result:" + result);
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("result", result);
        appContent.put("actionTime", System.currentTimeMillis());
        dispatchCallback("64", appContent);
    }

    /**
     * Event 65 sends an empty map rather than null, unlike events 87, 88 and 102.
     */
    public void closeInterstitialAdCallback() {
        logCallback("插屏广告关闭回调 showInterstitialCloseCallback(65)");
        dispatchCallback("65", new HashMap<String, Object>(2));
    }

    /**
     * Event 66 sends status as an Integer.
     */
    public void rewardVideoButtonStateCallback(int status) {
        logCallback("设置激励视频按钮状态(66), status:" + status);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("status", status);
        dispatchCallback("66", map);
    }

    /**
     * Event 67 without actionTime. videoPlayWithTimeCallback sends the same code with an extra
     * "actionTime" entry, so receivers of 67 must treat that key as optional.
     */
    public void videoPlayCallback(int videoFlag, int result) {
        logCallback("视频播放回调(67), videoFlag:" + videoFlag + ",result:" + result);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("videoFlag", videoFlag);
        map.put("result", result);
        dispatchCallback("67", map);
    }

    /**
     * Delegates with result fixed at 0: a call with videoFlag 2 and time t dispatches event 67
     * with videoFlag 2, result 0 and actionTime t.
     */
    public void videoPlayTimeCallback(int videoFlag, long actionTime) {
        videoPlayWithTimeCallback(videoFlag,0,actionTime);
    }

    /**
     * Logged under the same label as videoPlayCallback; actionTime does not appear in the log
     * line.
     */
    public void videoPlayWithTimeCallback(int videoFlag, int result, long actionTime) {
        logCallback("视频播放回调(67), videoFlag:" + videoFlag + ",result:" + result);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("videoFlag", videoFlag);
        map.put("result", result);
        map.put("actionTime", actionTime);
        dispatchCallback("67", map);
    }

    /**
     * The dispatched map holds adzCode and revenue as a Double. gameParam is written into the log
     * line through its toString.
     */
    public void adValueCallback(String adzCode, double revenue, HashMap<String, Object> gameParam) {
        logCallback("adValueCallBack(68), adzCode:" + adzCode + " revenue:" + revenue + " gameParam:" + gameParam);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("adzCode", adzCode);
        map.put("revenue", revenue);
        dispatchCallback("68", map);
    }


    /**
     * Event 69 sends adzType as Integer and ecpm as Double.
     */
    public void adECPMCallback(int adzType, double ecpm) {
        logCallback("adECPMCallBack(69), adzType:" + adzType + " ecpm:" + ecpm);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("adzType", adzType);
        map.put("ecpm", ecpm);
        dispatchCallback("69", map);
    }

    /**
     * Event 71 sends the clicked ad type as an Integer.
     */
    public void onAdsClick2(int adzType) {
        logCallback("onAdsClick(71)---adzType: " + adzType);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("adzType", adzType);
        dispatchCallback("71", map);
    }

    /**
     * Event 72 passes the caller's map object itself. Any change dispatchCallback makes to it
     * shows in the caller's map, and a null argument reaches dispatchCallback as null.
     */
    public void setGameAdsConfig2(HashMap<String, Object> gameAdsConfig) {
        logCallback(" setGameAdsConfig(72) gameAdsConfig " + gameAdsConfig);
        dispatchCallback("72", gameAdsConfig);
    }

    /**
     * Event 70 sends result as an Integer.
     */
    public void requestGameOverBigAdsCallback2(int result) {
        logCallback("requestGameOverBigAdsCallback(70),result:" + result);
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("result", result);
        dispatchCallback("70", appContent);
    }

    /**
     * Event 76 boxes totalSize and downloadSize as Long. The log line carries no values, so
     * progress shows only in the payload.
     */
    public void downloadGoogleAssetScheduleCallback(String moduleName, long totalSize, long downloadSize) {
        logCallback("downloadGoogleAssetScheduleCallBack(76)");
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("moduleName", moduleName);
        appContent.put("totalSize", totalSize);
        appContent.put("downloadSize", downloadSize);
        dispatchCallback("76", appContent);
    }

    /**
     * Event 77 sends the module name and the path of the delivered asset.
     */
    public void downloadGoogleAssetSuccessCallback(String moduleName, String assetPath) {
        logCallback("downloadGoogleAssetSuccessCallBack(77)");
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("moduleName", moduleName);
        appContent.put("assetPath", assetPath);
        dispatchCallback("77", appContent);
    }

    /**
     * Event 78 pairs the module name with an Integer error code.
     */
    public void downloadGoogleAssetFailCallback(String moduleName, int errorCode) {
        logCallback("downloadGoogleAssetFailCallBack(78)");
        HashMap<String, Object> appContent = new HashMap<>();
        appContent.put("moduleName", moduleName);
        appContent.put("errorCode", errorCode);
        dispatchCallback("78", appContent);
    }

    /**
     * Event 29 keys follow the parameter spellings, "pProductID" and "iStatue", so receivers must
     * match them exactly. It goes through dispatchCallback, not the abstract
     * handleSubscriptionEvent.
     */
    public void getSubscriptionResultCallback(String pProductID, int iStatue, String expiresDate) {
        logCallback("getSubscriptionResultCallBack(29), pProductID:" + pProductID + ",iStatue:" + iStatue + ",expiresDate:" + expiresDate);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("pProductID", pProductID);
        map.put("iStatue", iStatue);
        map.put("expiresDate", expiresDate);
        dispatchCallback("29", map);
    }

    /**
     * Event 60 forwards the check result as a String.
     */
    public void checkThirdSensitiveInfoCallback2(String result) {
        logCallback("checkThirdSensitiveInfoCallback(60)---result:" + result);
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("result", result);
        dispatchCallback("60", appContent);
    }

    /**
     * Event 83 sends the load state code as an Integer.
     */
    public void onlineParamLoadStateCallback(int code){
        logCallback("onlineParamLoadStateCallBack(83)，code："+code);
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("code", code);
        dispatchCallback("83", appContent);
    }

    /**
     * Event 61 forwards the country-code result as a String.
     */
    public void onlineIsoCountryCodeCallback(String result){
        logCallback("OnlineIsoCountryCodeCallback(61)---result:"+result);
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("result", result);
        dispatchCallback("61", appContent);
    }

    /**
     * Event 44 sends permission as a Boolean. Its log text matches events 39 and 43, so only the
     * number distinguishes them.
     */
    public void photoAlbumPermissionCallback(boolean permission){
        logCallback("图片相册和拍照获取成功的回调(44), permission:" + permission);
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("permission", permission);
        dispatchCallback("44", appContent);
    }

    /**
     * Event 43 sends the chosen image path.
     */
    public void photoAlbumPathCallback(String path){
        logCallback("图片相册和拍照获取成功的回调(43), path:" + path);
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("path", path);
        dispatchCallback("43", appContent);
    }

    /**
     * Event 42 sends the QR code image path.
     */
    public void qrCodePathCallback(String path){
        logCallback("获取二维码的回调(42), path:" + path);
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("path", path);
        dispatchCallback("42", appContent);
    }

    /**
     * Event 81 sends the selected path, which is not written to the log.
     */
    public void serverFileSelectorCallback(String path){
        logCallback("serverFileSelectorCallBack(81)");
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("path", path);
        dispatchCallback("81", appContent);
    }

    /**
     * Event 86 sends width and height as Integers.
     */
    public void notifyScreenSizeChanged(int width, int height) {
        logCallback("notifyScreenSizeChanged(86)");
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("width", width);
        appContent.put("height", height);
        dispatchCallback("86", appContent);
    }

    /**
     * Event 90 logs only mark; code and info appear only in the payload.
     */
    public void unZipPathToPathCallback2(int code, String info,String mark){
        logCallback("unZipPathToPathCallback(90), mark: " + mark);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("info", info);
        map.put("mark", mark);
        dispatchCallback("90", map);
    }

    /**
     * Event 87 passes a null map, mirroring event 88.
     */
    public void onAppEnterForeground2() {
        logCallback("onAppEnterForeground(87)");
        dispatchCallback("87", null);
    }

    /**
     * Event 95 sends result as a Boolean.
     */
    public void setWallpaperForResult(boolean result) {
        logCallback("setWallpaperForResult(95)---result:" + result);
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("result", result);
        dispatchCallback("95", appContent);
    }

    /**
     * Event 102 passes a null map.
     */
    public void backKeyBoard() {
        logCallback("backKeyBoard(102)");
        dispatchCallback("102", null);
    }

    /**
     * Event 106 always sends code 1 with the value, so a null value still dispatches with code 1.
     */
    public void uattCallback(String value) {
        logCallback("uattCallBack(106)");
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("code", 1);
        appContent.put("value", value);
        dispatchCallback("106", appContent);
    }

    /**
     * Events 107 to 114 each carry a single entry: a state, message, path, result code or progress
     * value.
     */
    public void initWatchConnect(int state) {
        logCallback("initWatchConnect(107)");
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("state", state);
        dispatchCallback("107", appContent);
    }

    /**
     * Event 108 forwards the received message text.
     */
    public void receiveMessageFromWatchCallback(String msg) {
        logCallback("receiveMessageFromWatchCallBack(108)");
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("msg", msg);
        dispatchCallback("108", appContent);
    }

    /**
     * Event 109 forwards the path of the received file.
     */
    public void receiveFileFromWatchCallback(String filePath) {
        logCallback("receiveFileFromWatchCallBack(109)");
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("filePath", filePath);
        dispatchCallback("109", appContent);
    }

    /**
     * Event 110 sends the connection state as an Integer.
     */
    public void receiveMessageConnectStateCallback(int state) {
        logCallback("receiveMessageConnectStateCallBack(110)");
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("state", state);
        dispatchCallback("110", appContent);
    }

    /**
     * Event 111 sends the message send result code.
     */
    public void sendMessageToWatchSendResultCallback(int code) {
        logCallback("sendMessageToWatchSendResultCallBack(111)");
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("code", code);
        dispatchCallback("111", appContent);
    }

    /**
     * Event 112 sends the file send result code.
     */
    public void sendFileToWatchSendResultCallback(int code) {
        logCallback("sendFileToWatchSendResultCallBack(112)");
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("code", code);
        dispatchCallback("112", appContent);
    }

    /**
     * Event 113 boxes progress as Long.
     */
    public void querySendFileToWatchProgress(long progress) {
        logCallback("querySendFileToWatchProgress(113)");
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("progress", progress);
        dispatchCallback("113", appContent);
    }

    /**
     * Event 114 sends the cancel result code.
     */
    public void cancelFileToWatchCancelResultCallback(int code) {
        logCallback("cancelFileToWatchCancelResultCallBack(114)");
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("code", code);
        dispatchCallback("114", appContent);
    }

    /**
     * Event 117 puts both orderID and errorMsg, whichever of them is null.
     */
    public void onExternalPurchaseSuccessCallback(String orderID, String errorMsg) {
        logCallback("onExternalPurchaseSuccessCallBack(117)");
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("orderID", orderID);
        appContent.put("errorMsg", errorMsg);
        dispatchCallback("117", appContent);
    }

    /**
     * Event 119 stores the flag under "result", not "success".
     */
    public void requestRecordAudioPermissionCallback(boolean success) {
        logCallback("requestRecordAudioPermissionCallback(119), success:" + success);
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("result", success);
        dispatchCallback("119", appContent);
    }

    /**
     * Events 53 to 58 all send code and msg as Strings; only the event string and log label
     * differ.
     */
    public void exchangeCodeConfirmCallback2(String code, String msg) {
        logCallback("exchangeCodeConfirmCallback(54)---code:" + code + ",msg:" + msg);
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("code", code);
        appContent.put("msg", msg);
        dispatchCallback("54", appContent);
    }

    /**
     * Event 53, same code/msg shape.
     */
    public void exchangeCodeVerifyCallback2(String code, String msg) {
        logCallback("exchangeCodeVerifyCallback(53)---code:" + code + ",msg:" + msg);
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("code", code);
        appContent.put("msg", msg);
        dispatchCallback("53", appContent);
    }

    /**
     * Event 56, same code/msg shape.
     */
    public void redeemGetCodeCallback2(String code, String msg) {
        logCallback("redeemGetCodeCallback(56)---code:" + code + ",msg:" + msg);
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("code", code);
        appContent.put("msg", msg);
        dispatchCallback("56", appContent);
    }

    /**
     * Event 55, same code/msg shape.
     */
    public void redeemGetAllInfoCallback2(String code, String msg) {
        logCallback("redeemGetAllInfoCallback(55)---code:" + code + ",msg:" + msg);
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("code", code);
        appContent.put("msg", msg);
        dispatchCallback("55", appContent);
    }

    /**
     * Event 58, same code/msg shape.
     */
    public void redeemOffCodeCallback2(String code, String msg) {
        logCallback("redeemOffCodeCallback(58)---code:" + code + ",msg:" + msg);
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("code", code);
        appContent.put("msg", msg);
        dispatchCallback("58", appContent);
    }

    /**
     * Event 57, same code/msg shape.
     */
    public void redeemVerifyCodeCallback2(String code, String msg) {
        logCallback("redeemVerifyCodeCallback(57)---code:" + code + ",msg:" + msg);
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("code", code);
        appContent.put("msg", msg);
        dispatchCallback("57", appContent);

    }

    /**
     * Event 51 puts its keys string under "keys".
     */
    public void deleteCloudArchiveCallback2(int code, String msg,String keys) {
        logCallback("deleteCloudArchiveCallback(51)");
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("code", code);
        appContent.put("msg", msg);
        appContent.put("keys", keys);
        dispatchCallback("51", appContent);
    }

    /**
     * Event 50 sends the archive key under "key" and the list string under "value".
     */
    public void pullCloudArchiveCallback2(int code, String msg,String key,String list) {
        logCallback("pullCloudArchiveCallback(50)");
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("code", code);
        appContent.put("msg", msg);
        appContent.put("key", key);
        appContent.put("value", list);
        dispatchCallback("50", appContent);
    }

    /**
     * Event 49 puts its keys argument under the singular "key", unlike event 51, which uses
     * "keys".
     */
    public void uploadCloudArchiveCallback2(int code, String msg,String keys) {
        logCallback("uploadCloudArchiveCallback(49)");
        HashMap<String, Object> appContent = new HashMap<>(4);
        appContent.put("code", code);
        appContent.put("msg", msg);
        appContent.put("key", keys);
        dispatchCallback("49", appContent);
    }

    /**
     * Event 92 forwards the tag string.
     */
    public void feedbackOverCallback2(String tag) {
        logCallback("feedbackOverCallback(92) tag:" + tag);
        HashMap<String, Object> appContent = new HashMap<>(2);
        appContent.put("tag", tag);
        dispatchCallback("92", appContent);
    }

    /**
     * 释放回调状态
     */
    abstract public void releaseCallbackState();

    /**
     * 获取回调状态
     */
    abstract public int queryState();

    /**
     * 获取结果code
     */
    abstract public int handleCodeResult(int code, String msg);

    /**
     * 获取结果Json
     */
    abstract public void handleStringEvent(String json);

    /**
     * 获取结果int
     */
    abstract public void handleIntEvent(int code);

    /**
     * 将订阅信息结果返回到回调中
     *
     * @param pProductID  订阅商品id
     * @param iStatus     订阅状态
     * @param expiresDate 到期日期
     */
    abstract public void handleSubscriptionEvent(String pProductID, int iStatus, String expiresDate);

    /**
     * 派发list回调
     */
    abstract public void dispatchListCallback(String key, List<Map<String, String>> orders);

    /**
     * 派发字符串回调
     */
    abstract public void dispatchStringCallback(String key,String value);

    /**
     * Abstract; each subclass supplies the answer, and the callback methods above dispatch without
     * consulting it.
     */
    abstract public boolean isSupported();

    /**
     * Abstract; the number comes from the subclass.
     */
    abstract public int getVersion();

    /**
     * 派发回调
     */
    abstract public void dispatchCallback(String type, HashMap<String, Object> resultMap);

    /**
     * 解析code状态码
     */
    abstract public int resolveIntCode(int code);

    /**
     * 打印回调log
     */
    public void logCallback(String msg) {
        // The prefix is the static appType, so lines logged before any getInstance call show
        // "Undefined".
        DebugLog.log(TAG, appType + " " + msg);
    }
}
