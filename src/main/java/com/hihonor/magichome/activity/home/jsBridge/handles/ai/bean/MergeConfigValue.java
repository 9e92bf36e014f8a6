/*
 * Holds one merged config value as a type string plus a value id and a value text, all plain
 * public fields with matching accessors and no defaults.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean;

import androidx.annotation.Keep;

/**
 * 模型:  合并配置值模型
 */
@Keep
public class MergeConfigValue {
    public String type;
    public String valueId;
    public String valueText;

    public MergeConfigValue() {
    }

    public String getType() {
        return type;
    }

    public String getValueId() {
        return valueId;
    }

    public String getValueText() {
        return valueText;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }
}
