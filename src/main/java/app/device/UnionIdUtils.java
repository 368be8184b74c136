/*
 * Stores and reads two identifier strings in shared preferences and caches several config values
 * in static fields after their first non-empty read. The preference keys are built once at class
 * load through StringDecoder. Each caching getter reads its source again whenever the cached value
 * is empty, so an empty result is never kept. In the identifier methods, preference errors are
 * logged, and a failed read returns an empty string.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import app.codec.StringDecoder;
import app.core.PayConfigReader;

import com.common.common.utils.SharedPreferencesUtil;

public class UnionIdUtils {

    /**
     * Created on the first getInstance call; it holds no state of its own, because every cached
     * value is a static field.
     */
    private static UnionIdUtils instance;

    private static final String unionIdKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String unionIdAltKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String stringKeyC = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String stringKeyD = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String stringKeyE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String stringKeyF = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String stringKeyG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static String umengAppKey;
    private static String appsFlyerId;
    private static String companyName;
    private UnionIdUtils() {

    }

    /**
     * Caches the preference stored under APPSFLY_ID; as long as it is empty, each call reads
     * preferences again.
     */
    public static String getAppsFlyerId(Context application) {
        if (TextUtils.isEmpty(appsFlyerId)) {
            appsFlyerId = SharedPreferencesUtil.getInstance().getString(application, "APPSFLY_ID", "");
        }

        return appsFlyerId;
    }

    /**
     * The Context argument is unused; the value comes from the config reader through the
     * singleton.
     */
    public static String getUmengAppKey(Context application) {
        return getInstance().loadUmengAppKey();
    }

    /**
     * Reads the encrypted COMPANY_NAME config entry and decrypts it with a decoded key. desDecrypt
     * returns its input when it fails, so in that case the encrypted text is what gets cached.
     */
    public static String getCompanyName() {
        if (TextUtils.isEmpty(companyName)) {
            String encryptedName = PayConfigReader.getString("COMPANY_NAME", "");
            companyName = CryptoUtils.desDecrypt(StringDecoder.decode(new byte[]{}, new byte[]{}), encryptedName);
        }
        return companyName;
    }


    public static UnionIdUtils getInstance() {
        if (instance == null) {
            instance = new UnionIdUtils();
        }
        return instance;
    }

    /**
     * The value is kept in a static field, so every caller shares the first non-empty value read.
     */
    public String loadUmengAppKey() {
        if (TextUtils.isEmpty(umengAppKey)) {
            umengAppKey = PayConfigReader.getString("UMENG_APPKEY", "");
        }
        return umengAppKey;
    }

    /**
     * Reads the value under the second key; any exception is logged and gives an empty string.
     */
    public static String readUnionIdAlt(Context appContext) {
        String result = "";
        try {
            result = SharedPreferencesUtil.getInstance().getString(appContext, unionIdAltKey, "");
        } catch (Exception e) {
            DebugLog.logError("COM-UnionIdUtils", e.getMessage());
        }
        return result;
    }

    /**
     * Writes under the same key that readUnionId reads, while saveUnionIdAlt and readUnionIdAlt
     * share the second key; write errors are logged only, so callers cannot tell whether the write
     * took effect.
     */
    public static void saveUnionId(Context context, String value) {
        try {
            SharedPreferencesUtil.getInstance().setString(context, unionIdKey, value);
        } catch (Exception e) {
            DebugLog.logError("COM-UnionIdUtils", e.getMessage());
        }
    }

    public static void saveUnionIdAlt(Context appContext, String value) {
        try {
            SharedPreferencesUtil.getInstance().setString(appContext, unionIdAltKey, value);
        } catch (Exception e) {
            DebugLog.logError("COM-UnionIdUtils", e.getMessage());
        }
    }

    public static String readUnionId(Context appContext) {
        String result = "";
        try {
            result = SharedPreferencesUtil.getInstance().getString(appContext, unionIdKey, "");
        } catch (Exception e) {
            DebugLog.logError("COM-UnionIdUtils", e.getMessage());
        }
        return result;
    }

}
