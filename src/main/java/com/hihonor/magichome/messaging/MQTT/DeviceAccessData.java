package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

/**
 * Device access service data of a device event: the accessing device, its type (2 marks one kind the message centre words apart) and when it came.
 */
@Keep
public class DeviceAccessData {
    public String mac;
    public String name;
    public int type;
    public String time;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
