/*
 * Wraps an Intent in an "event_fragment_result" event to pass data between fragments. Unlike most
 * events here, it leaves handledOnMain untouched.
 */
package com.hihonor.magichome.scene.simpleEventBus;

import android.content.Intent;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

// 用于Fragment数据传输
public class FragmentResultEvent extends BaseEvent {
    public Intent intent;

    public FragmentResultEvent(Intent intent) {
        type = "event_fragment_result";
        this.intent = intent;
    }
}
