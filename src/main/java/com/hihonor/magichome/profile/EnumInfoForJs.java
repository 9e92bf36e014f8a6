package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One entry of a property's enum value list, as handed to the H5 pages.
 */
@Keep
public class EnumInfoForJs {
    @JSONField(name = "value")
    public String value;

    @Override
    public String toString() {
        return "EnumInfoForJs{value=" + value + '}';
    }
}
