/*
 * Mutable holder for the service endpoints of one country: a production URL for each service, plus
 * Pre, Test, Dev, Local and CdTest variants where they exist. CountryParser fills most fields from
 * the route-config asset; Configuration overlays some of them from GRS and picks which variant to
 * return for the current environment. Every field starts as an empty string, so a field that is
 * never set reads as "" rather than null.
 */
package com.hihonor.devicemanager.config.url;

import androidx.annotation.Keep;

@Keep
public class BaseUrlInfo {
    private static final String TAG = "BaseUrlInfo";
    /**
     * Production base URL; Configuration.getHttpsUrl returns it for any non-default country.
     */
    private String devCloudBaseurl = "";
    private String devCloudBaseurlPre = "";
    private String devCloudBaseurlTest = "";
    private String devCloudBaseurlDev = "";
    private String devCloudBaseurlLocal = "";
    /**
     * CountryParser never sets this field; only Configuration.setUrlsByGrs fills it, from the GRS
     * key devCloudBaseurlCdTest.
     */
    private String devCloudBaseurlCdTest = "";
    private String devLinkUrl = "";
    private String devLinkUrlPre = "";
    private String devLinkUrlTest = "";
    private String devLinkUrlDev = "";
    private String haUrl = "";
    private String haUrlTest = "";
    /**
     * Read by Configuration.getHotaUrl and filled only from the asset, because setUrlsByGrs leaves
     * the OTA pair alone.
     */
    private String otaServiceUrl = "";
    private String otaServiceUrlTest = "";

    public String getDevCloudBaseurl() {
        return devCloudBaseurl;
    }

    public String getDevCloudBaseurlCdTest() {
        return devCloudBaseurlCdTest;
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

    /**
     * The setters store the value as given, without checks, so a null argument replaces the empty
     * default.
     */
    public void setDevCloudBaseurl(String devCloudBaseurl) {
        this.devCloudBaseurl = devCloudBaseurl;
    }

    public void setDevCloudBaseurlCdTest(String devCloudBaseurlCdTest) {
        this.devCloudBaseurlCdTest = devCloudBaseurlCdTest;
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
}
