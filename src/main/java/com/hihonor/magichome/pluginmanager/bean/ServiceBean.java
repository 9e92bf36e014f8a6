/*
 * Pairs a service id with its list of PropertyBean entries. Both start null, and the list is
 * stored and returned by reference. MbbServiceBean extends this class.
 */
package com.hihonor.magichome.pluginmanager.bean;

import java.util.List;

/**
 * ServiceBean
 */
public class ServiceBean {
    /**
     * PropertyBean数据
     */
    private List<PropertyBean> propertyList;

    /**
     *  id 服务ID
     */
    private String id;

    public String getId() {
        return id;
    }

    public List<PropertyBean> getPropertyList() {
        return propertyList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPropertyList(List<PropertyBean> propertyList) {
        this.propertyList = propertyList;
    }
}
