/*
 * Gson-serialized request body sent to the plugin platform, describing the caller and the plugins
 * it holds. The constructor sets platform name, country, OS type and app version code. The plugin
 * list stays null until setPluginVersionInfoList is called, and Gson leaves null fields out by
 * default, so an unset list does not appear in the JSON. The @SerializedName values, not the Java
 * field names, fix the JSON keys, so renaming a Java field leaves the JSON unchanged.
 */
package com.hihonor.hwddmp.download;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 插件平台请求体
 */
public class PluginPlatformRequestBody {

    @SerializedName("pluginVersionInfoList")
    private List<PluginVersionInfo> pluginVersionInfoList;

    @SerializedName("platformName")
    private String platformName;

    @SerializedName("country")
    private String country;

    @SerializedName("osType")
    private int osType;

    /**
     * Sent under the key currentAppVersionCode, not under its Java name.
     */
    @SerializedName("currentAppVersionCode")
    private long appVersionCode;

    public PluginPlatformRequestBody(String platformName, String country, int osType, long appVersionCode) {
        this.platformName = platformName;
        this.country = country;
        this.osType = osType;
        this.appVersionCode = appVersionCode;
    }

    public long getAppVersionCode() {
        return appVersionCode;
    }

    public String getCountry() {
        return country;
    }

    public int getOsType() {
        return osType;
    }

    public String getPlatformName() {
        return platformName;
    }

    public List<PluginVersionInfo> getPluginVersionInfoList() {
        return pluginVersionInfoList;
    }

    public void setAppVersionCode(long appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setPluginVersionInfoList(List<PluginVersionInfo> pluginVersionInfoList) {
        this.pluginVersionInfoList = pluginVersionInfoList;
    }

    @NonNull
    @Override
    public String toString() {
        // Before a list is set this prints e.g. PluginPlatformRequestBody{platformName='x',
        // country='y', osType=1, appVersionCode=2, pluginVersionInfoList=null}; list entries print
        // through PluginVersionInfo.toString.
        return "PluginPlatformRequestBody{"
                + "platformName='"
                + platformName
                + '\''
                + ", country='"
                + country
                + '\''
                + ", osType="
                + osType
                + ", appVersionCode="
                + appVersionCode
                + ", pluginVersionInfoList="
                + pluginVersionInfoList
                + '}';
    }

    /**
     * One plugin's entry in pluginVersionInfoList. It has no constructor, so its fields are null
     * or 0 until set.
     */
    public static class PluginVersionInfo {

        /**
         * Named checked in Java but sent as pluginVersionType. Being a primitive, it is never
         * null, so Gson writes it even when left at 0.
         */
        @SerializedName("pluginVersionType")
        private int checked;

        /**
         * JSON keys are case-sensitive: this key and pluginNO end in upper-case NO, while
         * pluginVersionNo ends in No, and they must stay exactly as written.
         */
        @SerializedName("currentPluginVersionNO")
        private String currentPluginVersionNo;

        @SerializedName("pluginNO")
        private String pluginNo;

        @SerializedName("pluginVersionNo")
        private String pluginVersionNo;

        public int getChecked() {
            return checked;
        }

        public String getCurrentPluginVersionNo() {
            return currentPluginVersionNo;
        }

        public String getPluginNo() {
            return pluginNo;
        }

        public String getPluginVersionNo() {
            return pluginVersionNo;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }

        public void setCurrentPluginVersionNo(String currentPluginVersionNo) {
            this.currentPluginVersionNo = currentPluginVersionNo;
        }

        public void setPluginNo(String pluginNo) {
            this.pluginNo = pluginNo;
        }

        public void setPluginVersionNo(String pluginVersionNo) {
            this.pluginVersionNo = pluginVersionNo;
        }

        @NonNull
        @Override
        public String toString() {
            // Shows checked under its Java name rather than its JSON key.
            return "PluginVersionInfo{"
                    + "checked="
                    + checked
                    + ", pluginNo='"
                    + pluginNo
                    + '\''
                    + ", currentPluginVersionNo='"
                    + currentPluginVersionNo
                    + '\''
                    + ", pluginVersionNo='"
                    + pluginVersionNo
                    + '\''
                    + '}';
        }
    }
}
