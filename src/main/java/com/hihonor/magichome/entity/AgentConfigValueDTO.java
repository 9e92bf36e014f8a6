/*
 * Holds a parameter configuration with a key, a type and preset values, mirroring AgentConfigDTO
 * field for field.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数配置
 */

@Keep
public class AgentConfigValueDTO {
    private String key;//配置描述
    private String type;//输入框
    /**
     * Package-private, unlike the other two fields, so same-package code can reach it without the
     * accessors; it starts empty rather than null.
     */
    List<AgentPresetConfigDTO> valueList = new ArrayList<>();

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public List<AgentPresetConfigDTO> getValueList() {
        return valueList;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValueList(List<AgentPresetConfigDTO> valueList) {
        this.valueList = valueList;
    }
}
