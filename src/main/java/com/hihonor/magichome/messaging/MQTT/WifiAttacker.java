/*
 * Holds a MAC string, an integer frequency and a time string; MQTTMsgManager.handleDevEvent reads
 * them with the shared GsonUtil instance from a service's data and attaches the result to that
 * service entry.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

/**
 * 黑名单WiFi消息体
 *
 */
@Keep
public class WifiAttacker {
    private String mac;

    private int frequency;

    private String time;

    public WifiAttacker() {
    }

    public int getFrequency() {
        return frequency;
    }

    public String getMac() {
        return mac;
    }

    public String getTime() {
        return time;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
