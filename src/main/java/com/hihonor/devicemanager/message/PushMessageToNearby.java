/*
 * Immutable wrapper for one push message string, read through getPushMsgInfo.
 */
package com.hihonor.devicemanager.message;

public class PushMessageToNearby implements Message {

    private String pushMsg;

    public PushMessageToNearby(String pushMsg) {
        this.pushMsg = pushMsg;
    }

    public String getPushMsgInfo() {
        return pushMsg;
    }
}
