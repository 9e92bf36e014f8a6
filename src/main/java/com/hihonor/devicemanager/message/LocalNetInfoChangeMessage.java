/*
 * Immutable notice that local network info changed for a node, naming the calling package and
 * giving the updated properties grouped by string key.
 */
package com.hihonor.devicemanager.message;

import com.hihonor.devicemanager.Property;

import java.util.List;
import java.util.Map;

public class LocalNetInfoChangeMessage implements Message {
    private static final String TAG = "WakeUpSvcMsg";

    private final String nodeId;

    private final String callingPkgName;

    /**
     * The reference is final but the map is stored as passed, so its contents can still change
     * after posting.
     */
    private final Map<String, List<Property>> updateProperties;

    public LocalNetInfoChangeMessage(String nodeId, String callingPkgName,
        Map<String, List<Property>> updateProperties) {
        this.nodeId = nodeId;
        this.callingPkgName = callingPkgName;
        this.updateProperties = updateProperties;
    }

    public String getCallingPkgName() {
        return callingPkgName;
    }

    public String getNodeId() {
        return nodeId;
    }

    public Map<String, List<Property>> getUpdateProperties() {
        return updateProperties;
    }
}
