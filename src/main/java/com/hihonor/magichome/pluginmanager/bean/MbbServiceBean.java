/*
 * A ServiceBean extended with an index and a list of PropertyBeanMbb entries, kept alongside the
 * inherited id and propertyList. The list is stored and returned by reference.
 */
package com.hihonor.magichome.pluginmanager.bean;

import java.util.List;

/**
 * MbbServiceBean
 */
public class MbbServiceBean extends ServiceBean {
    /**
     * 属性列表
     */
    private List<PropertyBeanMbb> mbbPropertyList;

    /**
     * index
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public List<PropertyBeanMbb> getMbbPropertyList() {
        return mbbPropertyList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMbbPropertyList(List<PropertyBeanMbb> mbbPropertyList) {
        this.mbbPropertyList = mbbPropertyList;
    }
}
