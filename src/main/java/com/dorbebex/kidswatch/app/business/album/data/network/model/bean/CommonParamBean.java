/*
 * One key and value pair used in the request lists of CloudPathBean, with a paramType string read
 * from JSON alongside them. The class only stores these strings and gives paramType no meaning of
 * its own.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class CommonParamBean implements Serializable {
    @JSONField(name = "paramType")
    public String paramType;

    @JSONField(name = "key")
    public String key;

    @JSONField(name = "value")
    public String value;

    public String getKey() {
        return key;
    }

    public String getParamType() {
        return paramType;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
