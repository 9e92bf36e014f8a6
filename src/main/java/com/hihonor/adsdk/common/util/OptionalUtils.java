package com.hihonor.adsdk.common.util;

import androidx.annotation.NonNull;

/**
 * 可选值工具类
 */
public final class OptionalUtils {

    private OptionalUtils() {
    }

    /**
     * 如果值存在则调用回调方法
     *
     * @param value    可选值
     * @param consumer 回调方法
     * @param <T>      值类型
     */
    public static <T> void ifPresent(T value, @NonNull Action2<T> consumer) {
        // Null counts as absent, so the consumer is never called with null.
        if (value != null) {
            consumer.accept(value);
        }
    }

    /**
     * 如果值存在则调用回调方法，否则调用另一个方法
     *
     * @param value       可选值
     * @param consumer    回调方法
     * @param emptyAction 另一个方法
     * @param <T>         值类型
     */
    public static <T> void ifPresentOrElse(T value, @NonNull Action2<T> consumer, @NonNull Runnable emptyAction) {
        // Exactly one of the two callbacks runs, chosen by whether value is null.
        if (value != null) {
            consumer.accept(value);
        } else {
            emptyAction.run();
        }
    }
}
