/*
 * Carries one configuration update with the same six fields as ConfigValueDTO: type, key, stored
 * value id, its text form, an opType and the raw config JSON. It has no logic and no defaults, so
 * every unset field is null or zero.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

@Keep
public class ConfigUpdateDto {
    private String type;//输入框
    private String key;//配置描述
    private String valueId;//存云端的
    private String valueText;//转文字的
    /**
     * Passed through unchanged per its comment; as a primitive int it defaults to 0.
     */
    private int opType;//无业务含义，原样传递
    /**
     * Holds the full config value as a JSON string; nothing here parses or checks it.
     */
    private String rawCfgValue;//完整config值，json串

    public String getKey() {
        return key;
    }

    public int getOpType() {
        return opType;
    }

    public String getRawCfgValue() {
        return rawCfgValue;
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

    public void setKey(String key) {
        this.key = key;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public void setRawCfgValue(String rawCfgValue) {
        this.rawCfgValue = rawCfgValue;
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
