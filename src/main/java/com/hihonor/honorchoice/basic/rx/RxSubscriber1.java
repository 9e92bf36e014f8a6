/*
 * Base observer that sends every error to onApiError, wrapping other error types so they arrive
 * with code 0 and a null message; completion is ignored.
 */
package com.hihonor.honorchoice.basic.rx;

import io.reactivex.rxjava3.core.Observer;

/**
 * 不希望异常全局处理，而是切换到各自的界面进行处理
 */
public abstract class RxSubscriber1<T> implements Observer<T> {

    public abstract void onApiError(ApiException exception);

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(final Throwable e) {
        if (e instanceof ApiException) {
            onApiError((ApiException) e);
        } else {
            onApiError(new ApiException(e));
        }
    }
}
