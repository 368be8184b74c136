// Stand-in for Tencent MMKV (com.tencent:mmkv): an in-memory key-value store per id, with the obfuscated method names the code calls.
package com.tencent.mmkv;

import java.util.HashMap;
import java.util.Map;

public class MMKV {
    private static final Map<String, MMKV> stores = new HashMap<>();
    private final Map<String, Object> values = new HashMap<>();

    /** mmkvWithID */
    public static synchronized MMKV FdQpW(String mmapId) {
        MMKV store = stores.get(mmapId);
        if (store == null) {
            store = new MMKV();
            stores.put(mmapId, store);
        }
        return store;
    }

    /** decodeString */
    public synchronized String f(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    /** decodeBool, false when unset */
    public synchronized boolean Wo(String key) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : false;
    }

    /** encode(String, boolean) */
    public synchronized boolean wswU(String key, boolean value) {
        values.put(key, value);
        return true;
    }

    /** decodeFloat */
    public synchronized float ib(String key, float defaultValue) {
        Object value = values.get(key);
        return value instanceof Float ? (Float) value : defaultValue;
    }

    /** decodeInt */
    public synchronized int h(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
