/*
 * Carries four string values (device identifier, intent, slots and source) through plain getters
 * and setters with no checks, so any of them may be null.
 */
package com.hihonor.magichome.entity.request;

import androidx.annotation.Keep;

@Keep
public class RequestAudioBookEntity {
    private String deviceId;
    private String intent;
    /**
     * Slots is stored as one plain string, and any structure inside it is left to whoever builds
     * and reads it.
     */
    private String slots;
    private String source;

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getIntent() {
        return this.intent;
    }

    public String getSlots() {
        return this.slots;
    }

    public String getSource() {
        return this.source;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public void setSlots(String slots) {
        this.slots = slots;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
