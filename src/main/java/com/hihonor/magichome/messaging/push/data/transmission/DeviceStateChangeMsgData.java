/*
 * Carries either a single device node ID or a list of them for a device state change. The two
 * fields are independent, either may be null, and the setter stores the given list reference as
 * is.
 */
package com.hihonor.magichome.messaging.push.data.transmission;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class DeviceStateChangeMsgData {

    // 设备ID
    private String nodeId;

    // 设备ID列表
    private List<String> nodeIdList;


    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public List<String> getNodeIdList() {
        return nodeIdList;
    }

    public void setNodeIdList(List<String> nodeIdList) {
        this.nodeIdList = nodeIdList;
    }

    @Override
    public String toString() {
        // A null list prints as null. Otherwise the list prints through its own toString, for
        // example nodeId='a'nodeIdList='[b, c]'.
        return "DeviceStateChangeMsgData{" + "nodeId='" + nodeId + "'" + "nodeIdList='" + nodeIdList + "'" + '}';
    }
}
