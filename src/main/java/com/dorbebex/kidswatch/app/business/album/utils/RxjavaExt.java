package com.dorbebex.kidswatch.app.business.album.utils;

import io.reactivex.rxjava3.disposables.Disposable;

public class RxjavaExt {
    /**
     * 是否进行中
     *
     * @param disposable 事件
     * @return true 正在进行中
     */
    public static boolean isOngoing(Disposable disposable) {
        // A null disposable counts as not running.
        return disposable != null && !disposable.isDisposed();
    }
}
