/*
 * Holds one set of endpoint URLs parsed by fastjson: a release cloud base URL with dev, local,
 * pre-release and test variants, link URLs with dev, pre-release and test variants, HA and OTA
 * URLs with test variants, plus a version description and type. Each field is bound to the JSON
 * key named in its @JSONField, so renaming a Java field keeps parsing intact, but editing an
 * annotation changes which key is read. The release keys devCloudBaseurl, devLinkUrl and haUrl
 * match the keys UrlConfig reads from the GRS result map.
 */
package com.hihonor.devicemanager.config.url.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 地址对象类
 *
 */
public class AddressBean {

    /**
     * String fields stay null when their key is absent from the JSON.
     */
    @JSONField(name = "devCloudBaseurl")
    String devCloudBaseurl;

    @JSONField(name = "devCloudBaseurlDev")
    String devCloudBaseurlDev;

    /**
     * The local variant exists only for the cloud base URL; there is no local link, HA or OTA
     * field.
     */
    @JSONField(name = "devCloudBaseurlLocal")
    String devCloudBaseurlLocal;

    @JSONField(name = "devCloudBaseurlPre")
    String devCloudBaseurlPre;

    @JSONField(name = "devCloudBaseurlTest")
    String devCloudBaseurlTest;

    @JSONField(name = "devLinkUrl")
    String devLinkUrl;

    @JSONField(name = "devLinkUrlDev")
    String devLinkUrlDev;

    @JSONField(name = "devLinkUrlPre")
    String devLinkUrlPre;

    @JSONField(name = "devLinkUrlTest")
    String devLinkUrlTest;

    /**
     * HA and OTA URLs have only release and test variants, matching the two-way choice in
     * UrlConfig's getDfxUrl and getHotaUrl.
     */
    @JSONField(name = "haUrl")
    String haUrl;

    @JSONField(name = "haUrlTest")
    String haUrlTest;

    @JSONField(name = "otaServiceUrl")
    String otaServiceUrl;

    @JSONField(name = "otaServiceUrlTest")
    String otaServiceUrlTest;

    @JSONField(name = "versionDesc")
    String versionDesc;

    /**
     * Stays 0 when the key is missing.
     */
    @JSONField(name = "versionType")
    int versionType = 0;

    public String getDevCloudBaseurl() {
        return devCloudBaseurl;
    }

    public String getDevCloudBaseurlDev() {
        return devCloudBaseurlDev;
    }

    public String getDevCloudBaseurlLocal() {
        return devCloudBaseurlLocal;
    }

    public String getDevCloudBaseurlPre() {
        return devCloudBaseurlPre;
    }

    public String getDevCloudBaseurlTest() {
        return devCloudBaseurlTest;
    }

    public String getDevLinkUrl() {
        return devLinkUrl;
    }

    public String getDevLinkUrlDev() {
        return devLinkUrlDev;
    }

    public String getDevLinkUrlPre() {
        return devLinkUrlPre;
    }

    public String getDevLinkUrlTest() {
        return devLinkUrlTest;
    }

    public String getHaUrl() {
        return haUrl;
    }

    public String getHaUrlTest() {
        return haUrlTest;
    }

    public String getOtaServiceUrl() {
        return otaServiceUrl;
    }

    public String getOtaServiceUrlTest() {
        return otaServiceUrlTest;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public int getVersionType() {
        return versionType;
    }

    /**
     * Setters are plain assignments with no checks; fastjson fills the fields through them when
     * parsing.
     */
    public void setDevCloudBaseurl(String devCloudBaseurl) {
        this.devCloudBaseurl = devCloudBaseurl;
    }

    public void setDevCloudBaseurlDev(String devCloudBaseurlDev) {
        this.devCloudBaseurlDev = devCloudBaseurlDev;
    }

    public void setDevCloudBaseurlLocal(String devCloudBaseurlLocal) {
        this.devCloudBaseurlLocal = devCloudBaseurlLocal;
    }

    public void setDevCloudBaseurlPre(String devCloudBaseurlPre) {
        this.devCloudBaseurlPre = devCloudBaseurlPre;
    }

    public void setDevCloudBaseurlTest(String devCloudBaseurlTest) {
        this.devCloudBaseurlTest = devCloudBaseurlTest;
    }

    public void setDevLinkUrl(String devLinkUrl) {
        this.devLinkUrl = devLinkUrl;
    }

    public void setDevLinkUrlDev(String devLinkUrlDev) {
        this.devLinkUrlDev = devLinkUrlDev;
    }

    public void setDevLinkUrlPre(String devLinkUrlPre) {
        this.devLinkUrlPre = devLinkUrlPre;
    }

    public void setDevLinkUrlTest(String devLinkUrlTest) {
        this.devLinkUrlTest = devLinkUrlTest;
    }

    public void setHaUrl(String haUrl) {
        this.haUrl = haUrl;
    }

    public void setHaUrlTest(String haUrlTest) {
        this.haUrlTest = haUrlTest;
    }

    public void setOtaServiceUrl(String otaServiceUrl) {
        this.otaServiceUrl = otaServiceUrl;
    }

    public void setOtaServiceUrlTest(String otaServiceUrlTest) {
        this.otaServiceUrlTest = otaServiceUrlTest;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }
}
