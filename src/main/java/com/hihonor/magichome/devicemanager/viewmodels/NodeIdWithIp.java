/*
 * Pairs a node id with an IP address under the JSON keys "nodeId" and "ip". The no-argument
 * constructor leaves both null until the setters run.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * NodeIdWithIp
 */
public class NodeIdWithIp {
    @JSONField(name = "nodeId")
    private String nodeId;

    @JSONField(name = "ip")
    private String ip;

    public NodeIdWithIp() {
    }

    public NodeIdWithIp(String nodeId, String ip) {
        this.nodeId = nodeId;
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
}
