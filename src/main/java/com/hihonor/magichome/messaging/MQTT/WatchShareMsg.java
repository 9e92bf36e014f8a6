package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

/**
 * Notice that a kids watch was shared with the user; parsed from the message JSON with Gson.
 */
@Keep
public class WatchShareMsg {
    public String account;
    public String nickName;
    public String devId;
    public String avatar;

    public String getAccount() {
        return account;
    }

    public String getNickName() {
        return nickName;
    }

    public String getDevId() {
        return devId;
    }

    public String getAvatar() {
        return avatar;
    }
}
