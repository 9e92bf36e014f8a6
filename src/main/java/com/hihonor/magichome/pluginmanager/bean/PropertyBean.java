/*
 * Pairs a property id with an untyped value, so readers must cast the value to the property's
 * type.
 */
package com.hihonor.magichome.pluginmanager.bean;

/**
 * PropertyBean: 插件下发的属性ID及属性值
 */
public class PropertyBean {
    /**
     *  id 属性ID
     */
    private String id;

    /**
     * value 属性值
     */
    private Object value;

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
}
