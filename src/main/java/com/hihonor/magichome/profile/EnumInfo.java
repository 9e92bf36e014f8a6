/*
 * Holds one enum value string; the field, getter and setter all map to the JSON key "value"
 * through fastjson, so parsing and serializing use that key.
 */
package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One entry of a property's enum value list.
 */
@Keep
public class EnumInfo {
    @JSONField(name = "value")
    public String value;

    @JSONField(name = "value")
    public String getValue() {
        return value;
    }

    @JSONField(name = "value")
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "EnumInfo{value=" + value + '}';
    }
}
