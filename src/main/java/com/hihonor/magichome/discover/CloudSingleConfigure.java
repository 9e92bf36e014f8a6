/*
 * Holds one cloud configuration entry: a code, a name, a version and a list of key/value items.
 * Values are stored and returned as given. itemList is null until setItemList runs, and the getter
 * returns the very list that was set, so changes made through it are seen by every holder.
 */
package com.hihonor.magichome.discover;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Description: CloudSingleConfigure
 */
@Keep
public class CloudSingleConfigure {
    private String configCode;
    private String configName;
    /**
     * configVersion is kept as a String, so any ordering or comparison of versions is left to the
     * caller.
     */
    private String configVersion;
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
     * ItemListBean
     */
    @Keep
    public static class ItemListBean {
        /**
         * Each item is one key and one value, both strings; duplicate keys across items are not
         * checked.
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
