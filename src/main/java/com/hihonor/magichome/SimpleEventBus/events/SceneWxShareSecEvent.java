/*
 * Payload-free event signalling that scene sharing needs a security check, delivered on the main
 * thread.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 场景分享需要安全验证事件
 */
public class SceneWxShareSecEvent extends BaseEvent {

    /**
     * 初始化
     */
    public SceneWxShareSecEvent() {
        type = "event_type_scene_wx_share_sec";
        handledOnMain = true;
    }
}
