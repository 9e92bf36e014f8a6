/*
 * Holds the outcome of running a scene on devices: an error code, an integer flag, the scene ID
 * and the scene log ID, each behind plain accessors. It defines no toString, so logging an
 * instance shows only the class name and hash code.
 */
package com.hihonor.magichome.messaging.push.data.transmission;

import androidx.annotation.Keep;

@Keep
public class ExecuteSceneDeviceResultMsgData {
    private String errorCode;
    /**
     * Unlike the string fields, flag defaults to 0 when never set, so a missing value reads the
     * same as an explicit 0.
     */
    private int flag;
    private String sceneId;
    private String sceneLogId;

    public String getErrorCode() {
        return errorCode;
    }

    public int getFlag() {
        return flag;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneLogId() {
        return sceneLogId;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneLogId(String sceneLogId) {
        this.sceneLogId = sceneLogId;
    }

}
