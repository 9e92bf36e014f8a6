/*
 * Describes a device deletion sent down to the client: which device, when, and a result code with
 * a description, all kept as strings behind getters and setters.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

//设备删除下行通知
@Keep
public class DevDelMsg {

    /**
     * The time is stored as text, not a number, so any parsing or comparison is left to whoever
     * reads this object.
     */
    private String delTime; // 删除设备的操作时间
    private String devId;
    private String resultCode;
    private String resultDesc;

    public String getDelTime() {
        return delTime;
    }

    public String getDevId() {
        return devId;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setDelTime(String delTime) {
        this.delTime = delTime;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }
}
