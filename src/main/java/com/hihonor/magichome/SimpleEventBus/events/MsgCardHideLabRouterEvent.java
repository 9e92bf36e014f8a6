/*
 * Payload-free event to hide the lab router card on the home page, delivered on the publishing
 * thread.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 主页设备中心隐藏lab路由器卡片事件
 */
public class MsgCardHideLabRouterEvent extends BaseEvent {
    /**
     * 构造主页设备中心隐藏卡片广播事件
     */
    public MsgCardHideLabRouterEvent() {
        type = "EVENT_TYPE_HOME_PAGE_HIDE_LAB_ROUTER";
    }
}
