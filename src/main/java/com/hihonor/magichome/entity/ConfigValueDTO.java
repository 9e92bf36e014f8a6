/*
 * Holds one configured parameter as type, key, stored value id, display text, opType and raw JSON.
 * It is the element type of the config lists in RoleDTO, RequestCreateRoleEntity,
 * RequestSetAgentConfigsEntity and QueryAgentConfigsDto.AgentConfigs.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

/**
 * 参数配置
 */

@Keep
public class ConfigValueDTO {
    private String type;//输入框
    private String key;//配置描述
    /**
     * Per the comments, valueId is what is stored in the cloud and valueText its text form; the
     * two are set independently and nothing keeps them in step.
     */
    private String valueId;//存云端的
    private String valueText;//转文字的
    private int opType;//无业务含义，原样传递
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
