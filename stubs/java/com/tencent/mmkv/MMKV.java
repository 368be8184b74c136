// Stand-in for Tencent MMKV (com.tencent:mmkv): an in-memory key-value store per id, under the library's own method names.
package com.tencent.mmkv;

import java.util.HashMap;
import java.util.Map;

public class MMKV {
    private static final Map<String, MMKV> stores = new HashMap<>();
    private final Map<String, Object> values = new HashMap<>();

    /**
     * No MMKV.initialize call is needed here and values live only in memory, unlike the library,
     * which throws until initialized and persists to files.
     */
    public static synchronized MMKV mmkvWithID(String mmapId) {
        MMKV store = stores.get(mmapId);
        if (store == null) {
            store = new MMKV();
            stores.put(mmapId, store);
        }
        return store;
    }

    public synchronized String decodeString(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    /** false when unset */
    public synchronized boolean decodeBool(String key) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : false;
    }

    public synchronized boolean encode(String key, boolean value) {
        values.put(key, value);
        return true;
    }

    public synchronized float decodeFloat(String key, float defaultValue) {
        Object value = values.get(key);
        return value instanceof Float ? (Float) value : defaultValue;
    }

    public synchronized int decodeInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
