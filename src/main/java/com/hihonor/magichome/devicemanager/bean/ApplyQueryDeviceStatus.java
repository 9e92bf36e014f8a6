/*
 * Serializable bean describing one device's registration result: identifiers such as devId, sn,
 * shortSn and udid, an errorCode, and a status string. Status is text matched against the three
 * STATUS_ constants: "-1" is a failed registration, "0" is registered but not yet confirmed, and
 * "1" is registered and confirmed. No constructor is declared, so every field is null until a
 * setter or a deserializer fills it.
 */
package com.hihonor.magichome.devicemanager.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 查询设备信息
 */
@Keep
public class ApplyQueryDeviceStatus implements Serializable {
    /**
     * 注册失败
     */
    public static final String STATUS_REGISTER_FAIL = "-1";

    /**
     * 注册成功未确权
     */
    public static final String STATUS_NOT_COMPLETE = "0";

    /**
     * 注册成功已确权
     */
    public static final String STATUS_REGISTER_SUCCESS = "1";

    private static final long serialVersionUID = 4215841392905696444L;
    private String devId;
    private String errorCode;
    private String prdId;
    private String shortSn;
    private String sn;
    /**
     * Holds one of the STATUS_ codes as a string, so compare it with equals rather than parsing
     * it. Null or any other value matches none of the constants.
     */
    private String status;
    private String subDevType;
    private String udid;

    public String getDevId() {
        return this.devId;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getPrdId() {
        return this.prdId;
    }

    public String getShortSn() {
        return this.shortSn;
    }

    public String getSn() {
        return this.sn;
    }

    public String getStatus() {
        return this.status;
    }

    public String getSubDevType() {
        return this.subDevType;
    }

    public String getUdid() {
        return this.udid;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setShortSn(String shortSn) {
        this.shortSn = shortSn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubDevType(String subDevType) {
        this.subDevType = subDevType;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
