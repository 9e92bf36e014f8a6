/*
 * Single shared instance exposing a recovery-event stream and a work-limit flag; isLimitWork
 * returns the constant false, so BatteryInterceptor never waits on the stream.
 */
package com.hihonor.magichome.widget_core.battery;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * 电量策略类
 */
public enum BatteryStrategy {
    INSTANCE;

    private final PublishSubject<Boolean> mSubject = PublishSubject.create();

    public Observable<Boolean> getRecoverEvent() {
        return mSubject;
    }

    public boolean isLimitWork() {
        return false;
    }
}
