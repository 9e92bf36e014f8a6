/*
 * Carries the parameters of the survey query request as a plain bean. Each getter and setter pair
 * is bound by a fastjson @JSONField annotation to one JSON key, so serialization uses those keys
 * rather than the method names. Nothing is checked or defaulted here. Strings the caller never
 * sets stay null, and times stays 0 until it is filled in before serialization.
 */
package com.hihonor.magichome.nps.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 查询问卷入参
 */
@Keep
public class SearchReqBean {
    private String os;

    private String model;

    /**
     * Written and read under the key cVer even though its accessors are named getVer and
     * setVersion, because the annotations, not the method names, decide the key.
     */
    private String cVer;

    private String firmware;

    private String keyword;

    private String appID;

    private String sn;

    /**
     * A primitive int, so an unset count goes out as 0 rather than being left out like a null
     * string.
     */
    private int times;

    private String countryCode;

    private String language;

    private String channel;

    @JSONField(name = "os")
    public String getOs() {
        return os;
    }

    @JSONField(name = "model")
    public String getModel() {
        return model;
    }

    @JSONField(name = "cVer")
    public String getVer() {
        return cVer;
    }

    @JSONField(name = "firmware")
    public String getFirmware() {
        return firmware;
    }

    @JSONField(name = "keyword")
    public String getKeyword() {
        return keyword;
    }

    @JSONField(name = "appID")
    public String getAppID() {
        return appID;
    }

    @JSONField(name = "sn")
    public String getSn() {
        return sn;
    }

    @JSONField(name = "times")
    public int getTimes() {
        return times;
    }

    @JSONField(name = "countryCode")
    public String getCountryCode() {
        return countryCode;
    }

    @JSONField(name = "language")
    public String getLanguage() {
        return language;
    }

    @JSONField(name = "channel")
    public String getChannel() {
        return channel;
    }

    @JSONField(name = "os")
    public void setOs(String os) {
        this.os = os;
    }

    @JSONField(name = "model")
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Must carry the same key as getVer; if the two names differed, reading and writing would use
     * different JSON keys.
     */
    @JSONField(name = "cVer")
    public void setVersion(String version) {
        cVer = version;
    }

    @JSONField(name = "firmware")
    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    @JSONField(name = "keyword")
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @JSONField(name = "appID")
    public void setAppID(String appID) {
        this.appID = appID;
    }

    @JSONField(name = "sn")
    public void setSn(String sn) {
        this.sn = sn;
    }

    @JSONField(name = "times")
    public void setTimes(int times) {
        this.times = times;
    }

    @JSONField(name = "countryCode")
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @JSONField(name = "language")
    public void setLanguage(String language) {
        this.language = language;
    }

    @JSONField(name = "channel")
    public void setChannel(String channel) {
        this.channel = channel;
    }
}
