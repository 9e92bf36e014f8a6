package com.hihonor.parentcontrol.parentaar.interfaces;

/**
 * @description 结果回调接口
 */
public interface ResultCallback2<T> {
    /**
     * 结果回调方法
     *
     * @param result 结果
     */
    void onResult(T result);
}
