/*
 * Payload-free event asking pages opened from the config guide to close, flagged for main-thread
 * delivery.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 从配网引导进入的页面，关闭
 */
public class DestroyPageFromConfigGuideEvent extends BaseEvent {
    /**
     * 初始化
     */
    public DestroyPageFromConfigGuideEvent() {
        type = "event_page_destroy_from_config_guide";
        handledOnMain = true;
    }
}
