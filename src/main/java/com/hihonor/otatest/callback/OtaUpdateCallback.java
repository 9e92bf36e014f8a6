package com.hihonor.otatest.callback;

/**
 * ota update callback interface
 *
 * @param <T> T
 */
public interface OtaUpdateCallback<T> {
    /**
     * 执行结果返回
     *
     * @param result 返回的数据
     * @param code 状态码
     */
    void onResult(int code, T result);

    /**
     * 执行过程中出错
     *
     * @param code 状态码
     * @param msg 错误信息
     */
    void onError(int code, String msg);

    /**
     * 执行成功
     *
     * @param message 结果信息
     */
    void onSuccess(String message);

    /**
     * 执行过程的进度
     *
     * @param value 进度值
     */
    void onProgress(int value);
}
