package com.hihonor.magichome.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 集合判空工具
 */
public class DataUtil {
    private DataUtil() {
    }

    /**
     * 集合为 null 或没有元素
     *
     * @param collection 集合
     * @return true 为空
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Map 为 null 或没有键值
     *
     * @param map map
     * @return true 为空
     */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmptyList(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return isEmpty(map);
    }

    public static boolean a(Collection<?> collection) {
        return isEmpty(collection);
    }
}
