/*
 * Stand-in for the CacheStore library (com.cache.store), which no registry here serves: values kept
 * in memory for the life of the process.
 */
package com.cache.store;

import java.util.HashMap;
import java.util.Map;

public class CacheStore {
    private static final Map<String, Object> values = new HashMap<>();

    public static void put(String key, Object value) {
        values.put(key, value);
    }

    public static Object get(String key) {
        return values.get(key);
    }
}
