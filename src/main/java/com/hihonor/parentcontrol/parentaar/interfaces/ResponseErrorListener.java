package com.hihonor.parentcontrol.parentaar.interfaces;

/**
 * 返回应答和异常的观察者对象
 */
public interface ResponseErrorListener {
    /**
     * 返回应答
     *
     * @param retCode 错误码
     */
    void onResponse(int retCode);

    /**
     * 发生异常时调用
     *
     * @param retCode 错误码
     */
    void onError(int retCode);
}
