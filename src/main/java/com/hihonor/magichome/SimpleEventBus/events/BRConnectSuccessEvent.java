/*
 * Payload-free event whose constructor sets handledOnMain, so SimpleEventBus delivers it to
 * observers on the main thread.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * br连接成功
 */
public class BRConnectSuccessEvent extends BaseEvent {
    /**
     * 构造br连接成功事件
     */
    public BRConnectSuccessEvent() {
        type = "event_page_br_connect_success";
        handledOnMain = true;
    }
}
