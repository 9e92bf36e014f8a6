package com.hihonor.devicemanager.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * 集合工具类
 *
 */
public class CollectionUtil {

    /**
     * 把集合转化成map
     *
     * @param list      集合
     * @param keyMapper keymapper
     * @param <T>       T
     * @param <R>       R
     * @return Map
     */
    public static <T, R> Map<R, T> getMap(Collection<T> list,
                                          Function<T, R> keyMapper) {
        // A null input gives an immutable empty map.
        if (list == null) {
            return Collections.emptyMap();
        }
        Map<R, T> map = new HashMap<>();
        // When two elements map to the same key, the later one wins.
        list.forEach(t -> map.put(keyMapper.apply(t), t));
        return map;
    }
}
