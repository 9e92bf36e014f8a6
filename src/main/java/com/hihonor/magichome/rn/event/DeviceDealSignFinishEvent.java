/*
 * Event-bus event with no payload, tagged with a fixed type string and flagged for handling on the
 * main thread.
 */
package com.hihonor.magichome.rn.event;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

public class DeviceDealSignFinishEvent extends BaseEvent {
    public DeviceDealSignFinishEvent() {
        type = "event_type_device_deal_sign_finish";
        handledOnMain = true;
    }
}
