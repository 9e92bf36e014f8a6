package com.hihonor.magichome.messaging.push.data.transmission;

import androidx.annotation.Keep;

/**
 * Operation cloud push: only the message type is read from the pushed JSON.
 */
@Keep
public class OperationCloudPushMsg {
    private String type;

    public String getType() {
        return type;
    }
}
