/*
 * Plain holder of one preset agent option, a display name and its value; both stay null until set
 * and the setters check nothing.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

/**
 * Description agent配置的预置可选值
 */
@Keep
public class AgentPresetConfigDTO {
    private String name;//显示名称
    private String value;//取值

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
