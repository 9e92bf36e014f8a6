/*
 * Holds one action of an AI sub-scene as plain fields: device id, message, ring, type, and the
 * timing and retry values.
 */
package com.hihonor.magichome.scene.infrastructure.entity.simple;

import androidx.annotation.Keep;

@Keep
public class AiAction {
    private String actionFormat;
    private String devId;
    private int duration;
    private int interval;
    private String message;
    private String ring;
    private String type;
    private int retryTimes;

    public String getActionFormat() {
        return actionFormat;
    }

    public String getDevId() {
        return devId;
    }

    /**
     * The int fields are returned boxed as Integer, so these getters never return null, and a
     * field that was never set reads 0.
     */
    public Integer getDuration() {
        return duration;
    }

    public Integer getInterval() {
        return interval;
    }

    public String getMessage() {
        return message;
    }

    public Integer getRetryTimes() {
        return retryTimes;
    }

    public String getRing() {
        return ring;
    }

    public String getType() {
        return type;
    }

    public void setActionFormat(String actionFormat) {
        this.actionFormat = actionFormat;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * The Integer argument is unboxed into an int field, so passing null throws
     * NullPointerException, and the same holds for setInterval and setRetryTimes.
     */
    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRetryTimes(Integer retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setRing(String ring) {
        this.ring = ring;
    }

    public void setType(String type) {
        this.type = type;
    }
}
