package com.hihonor.crowdtestsdk.feeling.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 传递map工具类
 *
 */
public class DataMapUtil {

    public static Map dataMap = new HashMap(); // map 传值

    /**
     * The public constructor always throws, so this holder is only used through its static
     * members.
     */
    public DataMapUtil() {
        throw new AssertionError();
    }


    /**
     * 释放空间
     */
    public static void free() {
        // After free, get returns null for every key until the next put creates a fresh empty map.
        dataMap = null;
    }

    /**
     * 获取传递对象
     *
     * @param object String key
     * @return Object
     */
    public static Object get(String object) {
        // Guards the window after free, when the map is null.
        if (dataMap == null) {
            return null;
        }
        return dataMap.get(object);
    }

    /**
     * 设置传递对象
     *
     * @param keyStr String key
     * @param object Object value
     */
    public static void put(String keyStr, Object object) {
        // Recreates the map lazily, so a put after free starts from an empty map and earlier
        // values stay gone.
        if (dataMap == null) {
            dataMap = new HashMap();
        }

        dataMap.put(keyStr, object);
    }
}
