/*
 * Holds the service base addresses for each environment: HTTPS cloud API, MQTT, data collection,
 * plugin platform and OTA upgrade. ConfigManager.initUrl builds it with JsonUtils.jsonToObject
 * from the local config text. The GRS refresh task then overwrites the commercial HTTPS, MQTT,
 * data-collection and plugin values. ConfigManager's getters pick one field per call from the
 * country code and envValue. Fields start null, and the setters accept any value.
 */
package com.hihonor.clouddevicemanager.url;

import androidx.annotation.Keep;

@Keep
public class BaseUrlInfo {
    private static final String TAG = "BaseUrlInfo";

    /**
     * https商用地址
     */
    private String devCloudBaseurl;

    /**
     * https内测地址
     */
    private String devCloudBaseurlPre;

    /**
     * https测试地址
     */
    private String devCloudBaseurlTest;

    /**
     * https开发地址
     */
    private String devCloudBaseurlDev;

    /**
     * mqtt商用地址
     */
    private String mqttUrl;

    /**
     * mqtt内测地址
     */
    private String mqttUrlPre;

    /**
     * mqtt测试地址
     */
    private String mqttUrlTest;

    /**
     * mqtt开发地址
     */
    private String mqttUrlDev;

    /**
     * 数据采集商用地址
     */
    private String haUrl;

    /**
     * 数据采集测试地址
     */
    private String haUrlTest;

    /**
     * 插件平台地址-商用
     */
    private String pluginPlatformUrl;

    /**
     * 插件平台地址-开发
     */
    private String pluginPlatformUrlDev;

    /**
     * 插件平台地址-内测
     */
    private String pluginPlatformUrlPre;

    /**
     * 插件平台地址-UAT
     */
    private String pluginPlatformUrlUat;

    /**
     * OTA升级地址-商用
     */
    private String otaHttpsUrl;

    /**
     * OTA升级地址-测试
     */
    private String otaHttpsUrlTest;

    /**
     * ConfigManager.getHttpsUrl returns this for envValue 1 in CN and for every envValue outside
     * CN.
     */
    public String getDevCloudBaseurl() {
        return devCloudBaseurl;
    }

    public String getDevCloudBaseurlDev() {
        return devCloudBaseurlDev;
    }

    public String getDevCloudBaseurlPre() {
        return devCloudBaseurlPre;
    }

    public String getDevCloudBaseurlTest() {
        return devCloudBaseurlTest;
    }

    /**
     * ConfigManager.getDfxUrl uses this for CN envValue 1 and for all other countries; haUrlTest
     * covers CN envValues 2 to 4.
     */
    public String getHaUrl() {
        return haUrl;
    }

    public String getHaUrlTest() {
        return haUrlTest;
    }

    public String getMqttUrl() {
        return mqttUrl;
    }

    public String getMqttUrlDev() {
        return mqttUrlDev;
    }

    public String getMqttUrlPre() {
        return mqttUrlPre;
    }

    public String getMqttUrlTest() {
        return mqttUrlTest;
    }

    /**
     * ConfigManager.getOtaHttpsUrl returns this for CN envValues 1 and 2 and outside CN; envValues
     * 3 and 4 share otaHttpsUrlTest.
     */
    public String getOtaHttpsUrl() {
        return otaHttpsUrl;
    }

    public String getOtaHttpsUrlTest() {
        return otaHttpsUrlTest;
    }

    public String getPluginPlatformUrl() {
        return pluginPlatformUrl;
    }

    public String getPluginPlatformUrlDev() {
        return pluginPlatformUrlDev;
    }

    public String getPluginPlatformUrlPre() {
        return pluginPlatformUrlPre;
    }

    /**
     * Only ConfigManager.getPluginPlatformUrl with CN envValue 3 reads this value.
     */
    public String getPluginPlatformUrlUat() {
        return pluginPlatformUrlUat;
    }

    /**
     * The GRS refresh callback calls this only with a non-empty value that differs from the
     * current one, and then calls httpsConfig.init().
     */
    public void setDevCloudBaseurl(String devCloudBaseurl) {
        this.devCloudBaseurl = devCloudBaseurl;
    }

    public void setDevCloudBaseurlDev(String devCloudBaseurlDev) {
        this.devCloudBaseurlDev = devCloudBaseurlDev;
    }

    public void setDevCloudBaseurlPre(String devCloudBaseurlPre) {
        this.devCloudBaseurlPre = devCloudBaseurlPre;
    }

    public void setDevCloudBaseurlTest(String devCloudBaseurlTest) {
        this.devCloudBaseurlTest = devCloudBaseurlTest;
    }

    public void setHaUrl(String haUrl) {
        this.haUrl = haUrl;
    }

    public void setHaUrlTest(String haUrlTest) {
        this.haUrlTest = haUrlTest;
    }

    public void setMqttUrl(String mqttUrl) {
        this.mqttUrl = mqttUrl;
    }

    public void setMqttUrlDev(String mqttUrlDev) {
        this.mqttUrlDev = mqttUrlDev;
    }

    public void setMqttUrlPre(String mqttUrlPre) {
        this.mqttUrlPre = mqttUrlPre;
    }

    public void setMqttUrlTest(String mqttUrlTest) {
        this.mqttUrlTest = mqttUrlTest;
    }

    public void setOtaHttpsUrl(String otaHttpsUrl) {
        this.otaHttpsUrl = otaHttpsUrl;
    }

    public void setOtaHttpsUrlTest(String otaHttpsUrlTest) {
        this.otaHttpsUrlTest = otaHttpsUrlTest;
    }

    /**
     * The refresh callback sets this from the GRS key pluginLibsBaseUrl whenever that value is
     * non-empty, even if it is unchanged.
     */
    public void setPluginPlatformUrl(String pluginPlatformUrl) {
        this.pluginPlatformUrl = pluginPlatformUrl;
    }

    public void setPluginPlatformUrlDev(String pluginPlatformUrlDev) {
        this.pluginPlatformUrlDev = pluginPlatformUrlDev;
    }

    public void setPluginPlatformUrlPre(String pluginPlatformUrlPre) {
        this.pluginPlatformUrlPre = pluginPlatformUrlPre;
    }

    public void setPluginPlatformUrlUat(String pluginPlatformUrlUat) {
        this.pluginPlatformUrlUat = pluginPlatformUrlUat;
    }
}
