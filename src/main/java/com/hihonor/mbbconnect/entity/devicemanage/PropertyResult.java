/*
 * ErrorCodeModel that carries a list of PropertyInfo entries, stored and returned by reference and
 * null until setProperties is called.
 */
package com.hihonor.mbbconnect.entity.devicemanage;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;

import java.util.List;

/**
 * property result
 */
public class PropertyResult extends ErrorCodeModel {

    public List<PropertyInfo> properties;

    public List<PropertyInfo> getProperties() {
        return properties;
    }

    public void setProperties(List<PropertyInfo> properties) {
        this.properties = properties;
    }
}
