package com.hihonor.magichome.devicemanager.manager;

/**
 * Has two abstract methods, so it cannot be a lambda target.
 */
public interface DeviceCallback<T> extends com.hihonor.devicemanager.DeviceManager.ConnectResultCallback<T> {

    /**
     * 接口调成功的结果回调，可以在该接口内部处理T，结束该次请求链路。
     *
     * @param t 回调参数
     */
    void onSuccess(T t);

    /**
     * 接口调失败的结果回调，可以在该接口内部处理错误码，结束该次请求链路。
     *
     * @param errorCode 错误码
     * @param errorInfo 错误信息
     */
    void onFail(String errorCode, String errorInfo);
}
