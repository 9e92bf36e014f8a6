/*
 * Holds one personal-info setting as key, value, type and opType, with no defaults.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

/**
 * Description 个人信息配置
 */
@Keep
public class UserConfigValueDTO {
    private String key;
    private String value;
    private String type;
    /**
     * A primitive int, so it is 0 when unset; ConfigValueDTO carries a field of the same name.
     */
    private int opType;

    public String getKey() {
        return key;
    }

    public int getOpType() {
        return opType;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
