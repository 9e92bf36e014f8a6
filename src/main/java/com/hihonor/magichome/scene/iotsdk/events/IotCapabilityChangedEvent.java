/*
 * Defines a bus event whose constructor stamps each instance with the capability-changed type
 * string.
 */
package com.hihonor.magichome.scene.iotsdk.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 能力变化
 *
 */
public class IotCapabilityChangedEvent extends BaseEvent {

    public IotCapabilityChangedEvent() {
        this.type = "iot_capability_changed";
    }
}
