/*
 * Holds a rights-confirmation reply mapped by fastjson: a numeric code, a confirm status and a
 * confirm type. Each value is bound to the same JSON key on its field, getter and setter, and
 * toString prints all three.
 */
package com.hihonor.magichome.adddevice.models;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class ConfirmRightsResult implements Serializable {
    /**
     * The annotation declares -1 as the default for code, while an instance built in Java starts
     * at 0 until setCode is called.
     */
    @JSONField(name = "code", defaultValue = "-1")
    private int code;

    @JSONField(name = "confirmStatus")
    private int confirmStatus;

    @JSONField(name = "confirmType")
    private String confirmType;

    @JSONField(name = "code")
    public int getCode() {
        return code;
    }

    @JSONField(name = "confirmStatus")
    public int getConfirmStatus() {
        return confirmStatus;
    }

    @JSONField(name = "confirmType")
    public String getConfirmType() {
        return confirmType;
    }

    @JSONField(name = "code")
    public void setCode(int code) {
        this.code = code;
    }

    @JSONField(name = "confirmStatus")
    public void setConfirmStatus(int confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    @JSONField(name = "confirmType")
    public void setConfirmType(String confirmType) {
        this.confirmType = confirmType;
    }

    @Override
    public String toString() {
        return "ConfirmRightsResult{" + "code=" + code + ", confirmStatus=" + confirmStatus + ", confirmType='"
            + confirmType + '\'' + '}';
    }
}
