/*
 * Event carrying a blur on/off flag, typed "event_type_set_blur_enable" with handledOnMain set to
 * true.
 */
package com.hihonor.magichome.scene.simpleEventBus;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 模糊开关事件
 */
public class BlurEnableEvent extends BaseEvent {
    /**
     * Public, so it can be written directly or through setBlurEnable.
     */
    public boolean blurEnable;

    public BlurEnableEvent() {
        type = "event_type_set_blur_enable";
        handledOnMain = true;
    }

    public boolean isBlurEnable() {
        return blurEnable;
    }

    public void setBlurEnable(boolean blurEnable) {
        this.blurEnable = blurEnable;
    }
}
