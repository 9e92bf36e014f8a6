package com.hihonor.magichome.cloudcontrolconfig.util;

import java.util.List;

/**
 * 包含了一些关于{@link List} 和 {@link java.util.ArrayList} 相关的工具方法
 */
public final class ListUtil {

    /**
     * 判断{@link List} 不为空
     *
     * @param list 待考察的列表
     * @param <T>  泛型
     * @return 如果有值返回true 否则返回false
     */
    public static <T> boolean isNotEmpty(List<T> list) {
        return !isEmpty(list);
    }

    /**
     * 判断{@link List} 是否为空
     *
     * @param list 待考察的列表
     * @param <T>  泛型
     * @return 如果为空返回true 否则返回false
     */
    public static <T> boolean isEmpty(List<T> list) {
        // Null counts as empty, so isNotEmpty guarantees a non-null list with at least one
        // element.
        return list == null || list.isEmpty();
    }

}
