package com.dorbebex.kidswatch.app.business.video.bean;

import java.io.Serializable;

/**
 * A watch video call as the push message gives it (the answer page's "param"), and the call
 * events the phone reports back.
 */
public class WatchVideoRtcNotifyBean implements Serializable {
    private String callUniqueId;

    public String getCallUniqueId() {
        return callUniqueId;
    }

    public void setCallUniqueId(String callUniqueId) {
        this.callUniqueId = callUniqueId;
    }

    public enum CallType {
        START, RECEIVED, ACCEPT, REJECT, HUNGUP, MISS
    }

    public enum CallMode {
        VIDEO, AUDIO
    }
}
