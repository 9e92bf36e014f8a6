/*
 * One operating config entry from the full query: a unique code, a name, a version, and a list of
 * key and value items holding the app config.
 */
package com.hihonor.magichome.cloudcontrolconfig.net.restful.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class OperatingConfigDTO {
    /**
     * 配置编码，运营系统配置的唯一编码
     */
    private String configCode;
    /**
     * 配置名称
     */
    private String configName;
    /**
     * 配置版本号
     */
    private String configVersion;
    /**
     * 配置项值，具体应用配置信息
     */
    private List<ItemListBean> itemList;

    public String getConfigCode() {
        return configCode;
    }

    public String getConfigName() {
        return configName;
    }

    /**
     * The version is a String here, unlike the Integer version of a device config entry.
     */
    public String getConfigVersion() {
        return configVersion;
    }

    /**
     * Returns the list as stored, which is null if never set.
     */
    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }
}
