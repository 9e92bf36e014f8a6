package com.hihonor.parentcontrol.parentaar.utils.usecase;

/**
 * 回调
 *
 */
public interface UseCaseScheduler {
    /**
     * 后台线程执行
     *
     * @param runnable 运行接口
     */
    void execute(Runnable runnable);

    /**
     * 成功回调
     *
     * @param response response
     * @param callback callback
     * @param <V>
     */
    <V extends UseCase2.ResponseValue> void postResponse(V response, UseCase2.UseCaseCallback<V> callback);

    /**
     * 失败回调
     *
     * @param callback 回调
     * @param <V>
     */
    <V extends UseCase2.ResponseValue> void postError(UseCase2.UseCaseCallback<V> callback);

}
