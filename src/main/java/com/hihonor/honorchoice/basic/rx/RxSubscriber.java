/*
 * Base observer whose completion does nothing and whose error handling only logs; subclasses still
 * have to supply onSubscribe and onNext.
 */
package com.hihonor.honorchoice.basic.rx;

import com.hihonor.hshop.basic.utils.LogUtil;

import io.reactivex.rxjava3.core.Observer;

/**
 * Description : Rx订阅类
 *
 */
public abstract class RxSubscriber<T> implements Observer<T> {

    public RxSubscriber(){
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(final Throwable e) {
        LogUtil.logError("Exception!" + e.toString());
    }
}
