/*
 * Wraps the raw push payload string as an event-bus event; PushMessagePresenter's onPushMessage
 * reads it with getData and parses it as JSON.
 */
package com.hihonor.parentcontrol.parentaar.adapter.push;

import com.hihonor.parentcontrol.parentaar.eventmanager.BaseEvent2;

public class PushMessageEvent extends BaseEvent2 {
    private String data;

    public PushMessageEvent(String data) {
        this.data = data;
        init();
    }

    private void init() {
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
