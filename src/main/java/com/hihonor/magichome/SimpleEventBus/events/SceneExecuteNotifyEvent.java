/*
 * Payload-free event reporting a home-page scene execution result, delivered on the main thread;
 * @Keep preserves the class through shrinking.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import androidx.annotation.Keep;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 主页场景执行结果事件
 */
@Keep
public class SceneExecuteNotifyEvent extends BaseEvent {

    /**
     * 构造场景执行事件
     */
    public SceneExecuteNotifyEvent() {
        type = "event_type_scene_execute";
        handledOnMain = true;
    }
}
