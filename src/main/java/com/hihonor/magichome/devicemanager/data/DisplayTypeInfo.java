package com.hihonor.magichome.devicemanager.data;

import androidx.annotation.Keep;

/**
 * One entry of a product's display config: the config type (pluginName, uiType, ...) and its value.
 */
@Keep
public class DisplayTypeInfo {
    public String id;
    public String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
