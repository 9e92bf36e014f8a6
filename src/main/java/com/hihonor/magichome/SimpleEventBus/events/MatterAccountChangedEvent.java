/*
 * Payload-free event announcing a Matter account change, flagged so SimpleEventBus delivers it on
 * the main thread.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * Matter账号变更事件
 */
public class MatterAccountChangedEvent extends BaseEvent {
    /**
     * 初始化
     */
    public MatterAccountChangedEvent() {
        type = "event_type_matter_account_changed";
        handledOnMain = true;
    }
}
