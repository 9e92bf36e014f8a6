package com.hihonor.magichome.widget_api;

/**
 * 用来处理Widget的View的相关事件
 *
 * @param <T> 事件类型
 */
public interface IWindowHandler<T> {

    /**
     * T is chosen by the implementer, and nothing here restricts it to an Intent.
     */
    void handleWindowEvent(T intent);
}
