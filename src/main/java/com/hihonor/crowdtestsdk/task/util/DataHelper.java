/*
 * Holds arbitrary objects in one process-wide static map keyed by string; after free() nulls it,
 * get returns null and remove does nothing, and the next put creates a fresh map.
 */
package com.hihonor.crowdtestsdk.task.util;

import java.util.HashMap;
import java.util.Map;

public class DataHelper {
    public static Map dataMap = new HashMap();

    public DataHelper() {
        throw new AssertionError();
    }

    public static void put(String key, Object data) {
        if (dataMap == null) {
            dataMap = new HashMap();
        }
        dataMap.put(key, data);
    }

    public static Object get(String key) {
        if (dataMap == null) {
            return null;
        }
        return dataMap.get(key);
    }

    public static void remove(String key){
        if (dataMap == null) {
            return;
        }
        dataMap.remove(key);
    }

    public static void free() {
        dataMap = null;
    }
}
