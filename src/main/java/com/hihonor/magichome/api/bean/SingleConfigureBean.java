/*
 * Payload of DiscoverCloudService.queryConfigByCode, wrapped in ResponseEntity. It holds a
 * configuration's code, name and version plus its entries as ItemListBean key-value string pairs.
 * The getters and setters store and return values without checks, and unset fields stay null.
 */
package com.hihonor.magichome.api.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SingleConfigureBean {

    private String configCode;
    private String configName;
    private String configVersion;
    /**
     * Nothing here merges entries that share a configItemKey, and the list is null until it is
     * set.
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

    @Keep
    public static class ItemListBean {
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
