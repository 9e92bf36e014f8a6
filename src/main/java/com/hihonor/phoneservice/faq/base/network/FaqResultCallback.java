package com.hihonor.phoneservice.faq.base.network;

import com.hihonor.phoneservice.faq.base.util.FaqLogger;

/**
 * 结果回调，用于基于 SdkWebApis 调用者的回调基类
 * 本类用于作为 webapi 方法的回调函数
 */
public abstract class FaqResultCallback<T> implements FaqRequestManager.Callback<T> {

    public FaqResultCallback() {
        onInit();
    }

    /**
     * final so the dispatch order stays fixed: success or error first, then onServiceError, then
     * onDone.
     */
    @Override
    public final void onResult(Throwable ex, T result) {
        if (ex != null) {
            handleError(ex);
        } else {
            onSuccess(result);
        }
        // A null result without an error calls onSuccess(null) and then onServiceError.
        if ((ex == null) && (result == null)) {
            onServiceError();
        }
        onDone();
    }

    public void onInit() {

    }

    /**
     * A web service error that onWebServiceError returns true for is not passed on to onError.
     */
    public void handleError(Throwable ex) {
        if (ex instanceof FaqWebServiceException) {
            if (onWebServiceError((FaqWebServiceException) ex)) {
                return;
            }
        }
        onError(ex);
    }

    /**
     * handle result success
     *
     * @param result result
     */
    public abstract void onSuccess(T result);

    /**
     * handle web service error
     *
     * @param ex FaqWebServiceException
     * @return true stop handle other errors, else call onError method
     */
    public boolean onWebServiceError(FaqWebServiceException ex) {
        return false;
    }

    /**
     * handle errors not consumed by onWebServiceError
     *
     * @param ex throwable
     */
    public void onError(Throwable ex) {
        FaqLogger.e("Network", "request failed", ex);
    }

    public void onServiceError() {

    }

    public void onDone() {
    }

}
