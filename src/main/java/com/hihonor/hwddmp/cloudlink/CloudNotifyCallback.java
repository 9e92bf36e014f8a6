package com.hihonor.hwddmp.cloudlink;

import org.json.JSONObject;

/**
 * Parse failures still reach messageArrived, with empty strings and null meta.
 */
public interface CloudNotifyCallback {
    /**
     * callback when connect to server
     */
    void connectionComplete();

    /**
     * callback when message arrived
     */
    void messageArrived(String msgId, String notifyType, String notifyID, String content,
            JSONObject meta);
}
