package com.selnonia.generic.myaccountlibrary.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * The process's cache of service answers, by key, with the time each was saved. An entry counts
 * only while it is younger than the maximum age the caller gives; a negative age means "not
 * cacheable".
 */
public class MyAccountCacheManager {

    private static final Map<String, String> DATA = new HashMap<>();
    private static final Map<String, Long> SAVED_AT = new HashMap<>();

    public static synchronized boolean isDataInCache(String key, long maxAgeMillis) {
        Long savedAt = SAVED_AT.get(key);
        return maxAgeMillis >= 0 && savedAt != null && System.currentTimeMillis() - savedAt <= maxAgeMillis;
    }

    /** The entry, or null when there is none young enough. */
    public static synchronized String loadDataFromCache(String key, long maxAgeMillis) {
        return isDataInCache(key, maxAgeMillis) ? DATA.get(key) : null;
    }

    public static synchronized void saveDataToCache(String data, String key) {
        DATA.put(key, data);
        SAVED_AT.put(key, System.currentTimeMillis());
    }

    public static synchronized void removeDataFromCache(String key) {
        DATA.remove(key);
        SAVED_AT.remove(key);
    }
}
