/*
 * Reports a change to local property models, grouped in a map from string keys to lists, together
 * with what triggered the change and whether the local product model was deleted.
 */
package com.hihonor.devicemanager.message;

import com.hihonor.devicemanager.PropertyModel;

import java.util.List;
import java.util.Map;

/**
 * 本机propertyModel变化的消息.
 */
public class LocalDevicePropertyModelUpdateMessage implements Message {
    /**
     * Tells handlers whether the change came from a device reboot or from a sync with the cloud.
     */
    public static enum UpdateType {
        UPDATE_BY_DEVICE_REBOOT, UPDATE_BY_SYNC_FROM_CLOUD
    }

    private boolean isLocalProductModelDeleted;
    private Map<String, List<PropertyModel>> updatedPropertyModels;
    private UpdateType updateType;

    public LocalDevicePropertyModelUpdateMessage(Map<String, List<PropertyModel>> updatedPropertyModels,
        UpdateType updateType, boolean isLocalProductModelDeleted) {
        this.updatedPropertyModels = updatedPropertyModels;
        this.updateType = updateType;
        this.isLocalProductModelDeleted = isLocalProductModelDeleted;
    }

    public UpdateType getUpdateType() {
        return updateType;
    }

    /**
     * Returns the map reference stored by the constructor, so the poster and all handlers share
     * one map.
     */
    public Map<String, List<PropertyModel>> getUpdatedPropertyModel() {
        return updatedPropertyModels;
    }

    public boolean isLocalProductModelDeleted() {
        return isLocalProductModelDeleted;
    }
}
