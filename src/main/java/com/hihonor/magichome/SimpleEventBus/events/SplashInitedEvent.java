/*
 * Marker event of type splash_inited with no payload, delivered on the publishing thread.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * Splash页面初始化
 */
public class SplashInitedEvent extends BaseEvent {
    /**
     * 初始化
     */
    public SplashInitedEvent() {
        type = "splash_inited";
    }
}
