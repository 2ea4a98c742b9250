/*
 * Values sit in a HashMap; a getter returns a value only of its type, else 0, false or null.
 * Unlike the real DataMap, putAll is not public.
 */
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for play-services-wearable's DataMap (Google Maven only): typed key/value map of a data item. */
public class DataMap {
    private final Map<String, Object> map = new HashMap<>();

    public void putInt(String key, int value) { map.put(key, value); }
    public void putLong(String key, long value) { map.put(key, value); }
    public void putFloat(String key, float value) { map.put(key, value); }
    public void putBoolean(String key, boolean value) { map.put(key, value); }
    public void putString(String key, String value) { map.put(key, value); }
    public void putAsset(String key, Asset value) { map.put(key, value); }
    public void putLongArray(String key, long[] value) { map.put(key, value); }

    public boolean containsKey(String key) { return map.containsKey(key); }
    public int getInt(String key) { return get(key, Integer.class, 0); }
    public float getFloat(String key) { return get(key, Float.class, 0f); }
    public boolean getBoolean(String key) { return get(key, Boolean.class, false); }
    public String getString(String key) { return get(key, String.class, null); }
    public Asset getAsset(String key) { return get(key, Asset.class, null); }
    public long[] getLongArray(String key) { return get(key, long[].class, null); }

    /** A value of another type reads as the default, as the real DataMap does. */
    private <T> T get(String key, Class<T> type, T def) {
        Object v = map.get(key);
        return type.isInstance(v) ? type.cast(v) : def;
    }

    void putAll(DataMap other) { map.putAll(other.map); }

    @Override
    public String toString() { return map.toString(); }
}
