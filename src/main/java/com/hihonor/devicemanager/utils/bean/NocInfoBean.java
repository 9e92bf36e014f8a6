/*
 * Holds one nocInfo entry of MatterInfoBean: fabricId, nodeId and type strings, each defaulting to
 * "" so absent keys read as empty text.
 */
package com.hihonor.devicemanager.utils.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import org.jetbrains.annotations.NotNull;

public class NocInfoBean {
    @JSONField(name = "fabricId")
    String fabricId = "";

    @JSONField(name = "nodeId")
    String nodeId = "";

    @JSONField(name = "type")
    String type = "";

    public String getFabricId() {
        return this.fabricId;
    }

    public String getNodeId() {
        return this.nodeId;
    }

    public String getType() {
        return this.type;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Passes nodeId through PrivacyPrintUtils.getPriPrintId before printing, while fabricId and
     * type are printed as stored; keep that call if the output format changes.
     */
    @Override
    @NotNull
    public String toString() {
        return "{fabricId=" + this.fabricId + ", nodeId=" + PrivacyPrintUtils.getPriPrintId(this.nodeId) + ", type=" + this.type + '}';
    }
}
