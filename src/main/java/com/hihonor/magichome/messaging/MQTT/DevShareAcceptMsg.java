package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

/**
 * Notice that a device share request was accepted; parsed from the message JSON with Gson.
 */
@Keep
public class DevShareAcceptMsg {
    public String nickname;
    public String devName;
    public String avatar;

    public String getNickname() {
        return nickname;
    }

    public String getDevName() {
        return devName;
    }

    public String getAvatar() {
        return avatar;
    }
}
