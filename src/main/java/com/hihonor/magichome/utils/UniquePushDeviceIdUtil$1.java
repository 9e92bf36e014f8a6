/*
 * Waits for the app to come to the foreground, then passes UniquePushDeviceIdUtil.getDeviceId to
 * consumer and unregisters itself, so consumer must be set first and receives the id once.
 */
package com.hihonor.magichome.utils;

import com.hihonor.magichome.extras.lifecycle.LifecycleObserverManager;
import com.hihonor.magichome.extras.lifecycle.OnAppFrontBackChanged;

import java.util.function.Consumer;

/**
 * 动态注册的前后台切换回调
 */
class UniquePushDeviceIdUtil$1 implements OnAppFrontBackChanged{

    public Consumer consumer;

    @Override
    public void onChange(boolean isApFront) {
        // A false flag, meaning the app went to the background, is ignored and the listener stays
        // registered.
        if (isApFront) {
            LogUtil.logInfo("UniquePushDeviceIdUtil", "getSafeDeviceId: app resume at front, get id");
            consumer.accept(UniquePushDeviceIdUtil.getDeviceId());
            LifecycleObserverManager.getInstance().removeFrontBackListener(this);
        }
    }
}
