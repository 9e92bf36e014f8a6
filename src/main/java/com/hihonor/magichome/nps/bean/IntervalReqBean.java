/*
 * Request body holding a site code, serial number, channel code, survey id and language code.
 * fastjson maps it to and from JSON keys of the same names through the @JSONField annotations on
 * each getter and setter. @Keep stops shrinking tools from renaming or removing those accessors.
 */
package com.hihonor.magichome.nps.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class IntervalReqBean {
    private String siteCode;
    private String sn;
    private String channelCode;
    private String npsId;
    private String langCode;

    /**
     * Each getter and setter pair is pinned to an explicit key, so renaming a Java member leaves
     * the JSON unchanged.
     */
    @JSONField(name = "channelCode")
    public String getChannelCode() {
        return channelCode;
    }

    @JSONField(name = "langCode")
    public String getLangCode() {
        return langCode;
    }

    @JSONField(name = "npsId")
    public String getNpsId() {
        return npsId;
    }

    @JSONField(name = "siteCode")
    public String getSiteCode() {
        return siteCode;
    }

    @JSONField(name = "sn")
    public String getSn() {
        return sn;
    }

    @JSONField(name = "channelCode")
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    @JSONField(name = "langCode")
    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    @JSONField(name = "npsId")
    public void setNpsId(String npsId) {
        this.npsId = npsId;
    }

    @JSONField(name = "siteCode")
    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    @JSONField(name = "sn")
    public void setSn(String sn) {
        this.sn = sn;
    }
}
