package com.hihonor.crowdtestsdk.task.entity.runnable;

/**
 * Callback for a request outcome; the type parameter is the parsed success payload.
 */
public interface OnResult<T> {

    /**
     * 请求失败
     *
     * @param msg 错误原因
     */
    void handleFailResult(String msg);

    /**
     * 请求成功
     *
     * @param obj 泛型数据
     */
    void handleSuceessResult(T obj);
}
