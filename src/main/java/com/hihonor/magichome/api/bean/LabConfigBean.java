/*
 * Holds one lab configuration: a code, name and version string, plus a list of ItemListBean
 * key-value string pairs. Field for field it matches SingleConfigureBean, but the two nested
 * ItemListBean types are distinct classes, so an item of one cannot be passed where the other is
 * expected without copying.
 */
package com.hihonor.magichome.api.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 实验室配置列表公共类
 */
@Keep
public class LabConfigBean {
    private String configCode;
    private String configName;
    private String configVersion;
    /**
     * Null until it is set, so readers must check it before iterating.
     */
    private List<ItemListBean> itemList;

    public String getConfigCode() {
        return configCode;
    }

    public String getConfigName() {
        return configName;
    }

    public String getConfigVersion() {
        return configVersion;
    }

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

    /**
     * 实验室配置-每个值配置
     */
    @Keep
    public static class ItemListBean {
        /**
         * Key and value are both plain strings, so a reader that needs a number or a flag must
         * parse the value itself.
         */
        private String configItemKey;
        private String configItemValue;

        public String getConfigItemKey() {
            return configItemKey;
        }

        public String getConfigItemValue() {
            return configItemValue;
        }

        public void setConfigItemKey(String configItemKey) {
            this.configItemKey = configItemKey;
        }

        public void setConfigItemValue(String configItemValue) {
            this.configItemValue = configItemValue;
        }
    }
}
