package com.hihonor.honorchoice.basic.rx;

import com.hihonor.honorchoice.basic.entity.ResponseBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Work on the I/O pool, results on the main thread.
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return ioToMain();
    }

    /**
     * Also unwraps the response: its data, or an ApiException for a failure code (RxMapFunc1).
     */
    public static <T> ObservableTransformer<ResponseBean<T>, T> transformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new RxMapFunc1<>());
    }
}
