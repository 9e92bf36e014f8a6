package com.hihonor.magichome.deviceconnecting.operator.base;

/**
 * OperatorCallback.
 */
public interface OperatorCallback<T> {
    /**
     * onSuccess.
     *
     * @param info info
     */
    void onSuccess(T info);

    /**
     * 失败结果通知.
     *
     * @param retCode 业务错误码
     * @param errorReason 业务错误原因
     */
    void onFail(final String retCode, final String errorReason);
}
