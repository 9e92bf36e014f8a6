/*
 * Wraps a single Gson JsonObject under the key "data"; it starts empty, so getData returns
 * non-null until setData passes null.
 */
package com.hihonor.devicemanager.utils.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.JsonObject;

public class DataBean {
    @JSONField(name = "data")
    JsonObject data = new JsonObject();

    public JsonObject getData() {
        return this.data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }
}
