/*
 * Holds one agent configuration entry: a type, a key and its list of preset values, with plain
 * accessors and no validation.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * Description agent配置
 */

@Keep
public class AgentConfigDTO {
    private String type;//输入框
    private String key;//配置描述
    /**
     * Starts as an empty list, so getValueList returns non-null unless setValueList was given
     * null.
     */
    private List<AgentPresetConfigDTO> valueList = new ArrayList<>();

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
