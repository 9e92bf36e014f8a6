/*
 * Holds one property of a service as mapped by fastjson: id, description, a value of any type and
 * an error code; ServiceBean keeps a list of these.
 */
package com.hihonor.devicemanager.utils.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class PropertyBean {

    @JSONField(name = "id")
    String id = "";

    @JSONField(name = "description")
    String description = "";

    /**
     * Typed as Object, so its runtime type depends on what the JSON parser produced for "value";
     * callers must check it before casting.
     */
    @JSONField(name = "value")
    Object value;

    @JSONField(name = "errcode")
    int errcode;

    public String getDescription() {
        return this.description;
    }

    public int getErrcode() {
        return this.errcode;
    }

    public String getId() {
        return this.id;
    }

    public Object getValue() {
        return this.value;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
