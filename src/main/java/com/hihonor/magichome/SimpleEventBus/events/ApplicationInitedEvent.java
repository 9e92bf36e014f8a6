/*
 * Marker event of type application_inited with no payload, delivered on the publishing thread.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * Application初始化完成
 */
public class ApplicationInitedEvent extends BaseEvent {
    /**
     * 构造
     */
    public ApplicationInitedEvent() {
        type = "application_inited";
    }
}
