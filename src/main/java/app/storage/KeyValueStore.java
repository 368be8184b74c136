/*
 * Contract for a string-keyed store of primitives, string sets and Parcelables, with removal,
 * existence checks, clearing and listing of keys.
 */
package app.storage;

import android.os.Parcelable;

import java.util.Set;

@SuppressWarnings("unused")
public interface KeyValueStore {
    // 基础数据类型存储

    String getStringValue(String key);

    void putString(String key, String value);

    String getString(String key, String defaultValue);

    void putBoolean(String key, boolean value);

    boolean getBoolean(String key, boolean defaultValue);

    void putInt(String key, int value);

    int getInt(String key, int defaultValue);

    void putLong(String key, long value);

    long getLong(String key, long defaultValue);

    void putFloat(String key, float value);

    float getFloat(String key, float defaultValue);

    void putStringSet(String key, Set<String> value);

    Set<String> getStringSet(String key, Set<String> defaultValue);

    // Parcelable支持

    void putParcelable(String key, Parcelable value);

    <T extends Parcelable> T getParcelable(String key, Class<T> clazz);

    void remove(String key);

    boolean containsKey(String key);

    void clear();


    /**
     * Unlike the typed getters above, these single-argument reads take no default value.
     */
    int getIntKey(String key);

    long getLongKey(String key);

    float getFloatKey(String key);

    String[] getAllKeys();
}
