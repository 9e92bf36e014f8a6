package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

/**
 * Notice that a kids watch share was confirmed; parsed from the message JSON with Gson.
 */
@Keep
public class WatchShareConfirmMsg {
    public String avatar;

    public String getAvatar() {
        return avatar;
    }
}
