package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 设备更新
 *
 */
public class DeviceUpdateEvent extends BaseEvent {
}
