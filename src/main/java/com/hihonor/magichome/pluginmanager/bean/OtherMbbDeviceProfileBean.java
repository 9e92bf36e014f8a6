/*
 * Counterpart of OtherDeviceProfileBean whose list is typed as MbbServiceBean, so each entry also
 * exposes an index and PropertyBeanMbb properties. Both fields start null.
 */
package com.hihonor.magichome.pluginmanager.bean;

import java.util.List;

/**
 * 其他mbb设备profile
 */
public class OtherMbbDeviceProfileBean {
    /**
     *  mbbService 其他mbb设备属性
     */
    private List<MbbServiceBean> mbbServiceList;

    /**
     * nodeId  其他mbb设备属性
     */
    private String nodeId;

    public List<MbbServiceBean> getMbbServiceList() {
        return mbbServiceList;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setMbbServiceList(List<MbbServiceBean> mbbServiceList) {
        this.mbbServiceList = mbbServiceList;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
}
