package com.hihonor.magichome.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * list工具类,避免空指针
 */
public final class ListUtil {

    /**
     * 映射非空元素，丢弃为null的映射结果
     * @param list 待映射的list
     * @param mapper 映射逻辑
     * @return List<R> 映射结果
     */
    public static <T, R> List<R> mapNonNull(List<T> list,
                                            Function<T, R> mapper) {
        // This never returns null: a null or empty list gives a new empty list. Null elements are
        // skipped before mapper runs and null results are dropped, so the output can be shorter
        // than the input.
        List<R> result = new ArrayList<>();
        if (isNotEmpty(list)) {
            for (T t : list) {
                if (t == null) {
                    continue;
                }
                R r = mapper.apply(t);
                if (r != null) {
                    result.add(r);
                }
            }
        }
        return result;
    }

    /**
     * list为空返回0
     * @param list list
     * @return int
     */
    public static <T> int size(List<T> list) {
        // A null list counts as size 0.
        return list == null ? 0 : list.size();
    }

    /**
     * 检查list非空
     * @param list list
     * @return 非空
     */
    public static <T> boolean isNotEmpty(List<T> list) {
        return (!isEmpty(list));
    }

    /**
     * 检查list空
     * @param list list
     * @return 空
     */
    public static <T> boolean isEmpty(List<T> list) {
        return (list == null || list.isEmpty());
    }
}
