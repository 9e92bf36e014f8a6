/*
 * Holds one reported property: its index, id, an int value, a string value and a type string. Both
 * value fields exist side by side, and nothing here ties which one is filled to type.
 */
package com.hihonor.magichome.pluginmanager.bean;

/**
 * PropertyBeanMbb
 */
public class PropertyBeanMbb {
    /**
     * index 属性下标
     */
    private int propertyIndex;

    /**
     *  propertyId 属性名称
     */
    private String propertyId;

    /**
     * intValue int值
     */
    private int intValue;

    /**
     * stringValue  string 值
     */
    private String stringValue;

    /**
     * type 上报数据类型
     */
    private String type;

    /**
     * Leaves both ints at 0 and all three strings null.
     */
    public PropertyBeanMbb() {
    }

    /**
     * Argument order differs from field order: id, index, int value, string value, type. For
     * example, new PropertyBeanMbb("p", 2, 5, "v", "t") sets propertyIndex to 2 and intValue to 5.
     */
    public PropertyBeanMbb(String propertyId, int propertyIndex, int intValue, String stringValue, String type) {
        this.propertyId = propertyId;
        this.propertyIndex = propertyIndex;
        this.type = type;
        this.intValue = intValue;
        this.stringValue = stringValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public int getPropertyIndex() {
        return propertyIndex;
    }

    public String getStringValue() {
        return stringValue;
    }

    public String getType() {
        return type;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setPropertyIndex(int propertyIndex) {
        this.propertyIndex = propertyIndex;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public void setType(String type) {
        this.type = type;
    }
}
