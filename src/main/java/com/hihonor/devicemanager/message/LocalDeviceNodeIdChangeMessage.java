/*
 * Mutable notice of a local node id change, holding the old id, the current id and a cloud id that
 * may be absent.
 */
package com.hihonor.devicemanager.message;

/**
 * 当本机nodeId变化时，使用该消息进行通知.
 */
public class LocalDeviceNodeIdChangeMessage implements Message {

    private String oldNodeId;

    private String curNodeId;

    private String cloudId;

    /**
     * Leaves cloudId null; use the three-argument constructor or setCloudId when a cloud id is
     * known.
     */
    public LocalDeviceNodeIdChangeMessage(String oldNodeId, String curNodeId) {
        this.oldNodeId = oldNodeId;
        this.curNodeId = curNodeId;
    }

    public LocalDeviceNodeIdChangeMessage(String oldNodeId, String curNodeId, String cloudId) {
        this.oldNodeId = oldNodeId;
        this.curNodeId = curNodeId;
        this.cloudId = cloudId;
    }

    public String getCloudId() {
        return cloudId;
    }

    public String getCurNodeId() {
        return curNodeId;
    }

    public String getOldNodeId() {
        return oldNodeId;
    }

    /**
     * All three fields have setters, and every handler receives this same instance, so a change
     * made by one handler is seen by the handlers after it.
     */
    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public void setCurNodeId(String curNodeId) {
        this.curNodeId = curNodeId;
    }

    public void setOldNodeId(String oldNodeId) {
        this.oldNodeId = oldNodeId;
    }
}
