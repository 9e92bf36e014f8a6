/*
 * JSON-mapped service entry holding a service id and its list of InnerProperty items, read from
 * the "id" and "propertyList" keys.
 */
package com.hihonor.devicemanager.control.report;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class InnerService {
    @JSONField(name = "id")
    String id;

    @JSONField(name = "propertyList")
    List<InnerProperty> propertyList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<InnerProperty> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<InnerProperty> propertyList) {
        this.propertyList = propertyList;
    }

    @NonNull
    @Override
    public String toString() {
        // Each entry prints through InnerProperty.toString, so property values appear only as the
        // privacy helper renders them; a null list prints as "null".
        return "{svcId=" + id + ", pList=" + propertyList + "}";
    }
}
