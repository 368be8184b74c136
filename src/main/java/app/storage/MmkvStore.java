/*
 * Static helpers over one MMKV instance with a fixed ID. It is opened lazily on first use and then
 * reused for every read and write.
 */
package app.storage;

import com.tencent.mmkv.MMKV;

/**
 * MMKV 数据存储
 *
 * @noinspection ALL
 */
public class MmkvStore {

    private static MMKV store = null;

    private static MMKV getStore() {
        if (store == null) {
            store = MMKV.mmkvWithID("app_cm_mapid");
        }
        return store;
    }

    /**
     * 构建专属 Key
     */
    public static String buildKey(String expProtocol, String objId) {
        // Joins the two parts with "$_"; for example "exp" and "42" give "exp$_42".
        return expProtocol + "$_" + objId;
    }

    /**
     * 获取 String
     */
    public static String getString(String key, String defValue) {
        return getStore().decodeString(key, defValue);
    }

    /**
     * 获取 boolean
     */
    public static boolean getBoolean(String key) {
        return getStore().decodeBool(key);
    }


    /**
     * Returns the result of MMKV's encode call, which reports whether the value was written.
     */
    public static boolean putBoolean(String key, Boolean value) {
        return getStore().encode(key, value);
    }

    /**
     * 获取 float
     */
    public static float getFloat(String key, float defaultValue) {
        return getStore().decodeFloat(key, defaultValue);
    }

    /**
     * 获取 int
     */
    public static int getInt(String key, int defaultValue) {
        return getStore().decodeInt(key, defaultValue);
    }

}
