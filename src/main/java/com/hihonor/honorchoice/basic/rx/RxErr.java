/*
 * Converts any stream error into an error Observable that carries the ApiException from
 * handleException, so the error the subscriber receives is always an ApiException.
 */
package com.hihonor.honorchoice.basic.rx;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

/**
 * Description : 异常处理类
 */
public class RxErr<R> implements Function<Throwable, Observable<R>> {
    @Override
    public Observable<R> apply(Throwable throwable) {
        return Observable.error(ApiException.handleException(throwable));
    }
}
