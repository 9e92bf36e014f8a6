package com.hihonor.magichome.scene.action.device.model;

import androidx.annotation.Keep;

/**
 * The service and property a device action targets, as the scene's sceneServiceInfoV2 JSON
 * carries them; they replace the action's top-level service and property values.
 */
@Keep
public class SceneServiceInfoV2 {
    private String serviceId;
    private String serviceName;
    private String propertyId;
    private String propertyName;
    private String propertyValue;

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }
}
