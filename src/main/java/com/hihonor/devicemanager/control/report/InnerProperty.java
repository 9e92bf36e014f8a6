/*
 * JSON-mapped property entry with an id and an untyped value; obtainProperty turns it into a
 * Property, and toString passes the value through the privacy print helper.
 */
package com.hihonor.devicemanager.control.report;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.Objects;

public class InnerProperty {
    @JSONField(name = "id")
    String id;

    @JSONField(name = "value")
    Object value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Property obtainProperty() {
        return new Property(id, value);
    }

    /**
     * The value is turned into text with Objects.toString, so a null value reaches the helper as
     * "null".
     */
    @NonNull
    @Override
    public String toString() {
        return "{pId=" + id + ", pVal="
            + PrivacyPrintUtils.getPriPrintPropValue(id, Objects.toString(value)) + "}";
    }
}
