package com.hihonor.magichome.widget_core.utils;

/**
 * Lazy interface
 */
public interface Lazy<T> {
    /**
     * 获取数据，懒加载
     *
     * @return 数据
     */
    T get();
}
