/*
 * Returns the value under key, falling back to defaultValue when the key is absent or maps to
 * null.
 */
package com.hihonor.bd.accesscloud;

import java.util.Map;

public class MapUtils {
    public static Object getOrDefault(Map<String, Object> map, String key, String defaultValue) {
        Object value = map.get(key);

        if (value == null) {
            value = defaultValue;
        }

        return value;
    }
}
