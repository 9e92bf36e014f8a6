/*
 * Event carrying an integer rights type to check. It is flagged for main-thread delivery, so
 * observers run on the main thread even when it is posted from a background thread.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 权益校验
 */
public class RightsCheckEvent extends BaseEvent {
    /**
     * 权益类型
     */
    public int rightsType;

    /**
     * 构造权益校验事件
     *
     * @param rightsType 权益类型
     */
    public RightsCheckEvent(int rightsType) {
        type = "event_type_check_rights";
        // 在主线程中回调
        handledOnMain = true;
        this.rightsType = rightsType;
    }
}
