/*
 * One key and value pair inside an operating config's itemList; both are plain strings with no
 * parsing or checks.
 */
package com.hihonor.magichome.cloudcontrolconfig.net.restful.bean;

import androidx.annotation.Keep;

@Keep
public class ItemListBean {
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
