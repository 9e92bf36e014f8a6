/*
 * Callbacks that a running task uses to hand back outgoing messages, session keys and its finished
 * or halted result.
 */
package com.hihonor.deviceauthengine.interfaces;

import org.json.JSONObject;

public interface TaskFeedback {
    boolean onDataSent(int msgType, JSONObject message);

    void onRequestKeyUpdate();

    void onSessionKeyReturned(byte[] sessionKey);

    void onTaskFinished(int result, byte[] data);

    void onTaskHalted(int errorCode);
}
