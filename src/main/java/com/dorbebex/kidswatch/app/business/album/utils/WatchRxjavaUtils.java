/*
 * Supplies a reusable SingleTransformer that runs a Single's work on the io scheduler and delivers
 * the result on the Android main thread.
 */
package com.dorbebex.kidswatch.app.business.album.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class WatchRxjavaUtils {

    private static final int COMMON_TIME_OUT = 10;

    public static <T> SingleTransformer<T, T> io2Main() {
        return new SingleTransformer<T, T>() {
            @Override
            public SingleSource<T> apply(Single<T> upstream) {
                // A 10-second timeout is added after observeOn. If no result arrives within 10
                // seconds of subscription, the upstream is disposed and the subscriber gets a
                // TimeoutException instead.
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .timeout(COMMON_TIME_OUT, TimeUnit.SECONDS);
            }
        };
    }


}
