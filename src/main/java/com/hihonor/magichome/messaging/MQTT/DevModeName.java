/*
 * Plain holder for a device alias change result: the alias, device id, result code, result
 * description and time, all as strings. @Keep stops shrinking tools from renaming or removing the
 * fields and accessors.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

/**
 * 设备名称修改返回实体类
 */
@Keep
public class DevModeName {

    public String alias;

    public String devId;

    public String resultCode;

    public String resultDesc;

    /**
     * The time is kept as a raw String, so nothing here parses or checks its format.
     */
    public String time;

    public String getAlias() {
        return alias;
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

    public String getTime() {
        return time;
    }

    public void setAlias(String alias) {
        this.alias = alias;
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

    public void setTime(String time) {
        this.time = time;
    }
}
