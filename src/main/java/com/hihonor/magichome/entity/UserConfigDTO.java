/*
 * Holds one user configuration entry as three strings, a type, a key and a value; all start null,
 * and the setters store any value, null included, without checks.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

/**
 * Description 用户配置项（按 key 查找）
 */
@Keep
public class UserConfigDTO {
    private String type;//输入框类型
    private String key;//配置描述
    private String value;//配置值

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
