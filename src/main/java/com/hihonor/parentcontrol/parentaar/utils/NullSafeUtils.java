package com.hihonor.parentcontrol.parentaar.utils;

import androidx.annotation.Nullable;

import java.util.function.Consumer;

/**
 * 函数式方法处理单个入参
 */
public class NullSafeUtils {
    /**
     * 满足条件则执行操作
     *
     * @param parameter 单个入参
     * @param action 入参满足条件需要执行的操作
     * @param <T> 入参泛型
     */
    public static <T> void ifNotNull(@Nullable T parameter, Consumer<T> action) {
        // The action runs only for a non-null parameter, so it never receives null.
        if (parameter != null) {
            action.accept(parameter);
        }
    }
}
