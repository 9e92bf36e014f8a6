/*
 * Models an app-based additional condition, registered with Jackson under the subtype name "app",
 * holding the app's service id, name, event id and value as strings. It overrides the base class's
 * service id accessors so they read and write this class's own field.
 */
package com.hihonor.magichome.scene.infrastructure.entity.detail;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;

@JsonTypeName("app")
public class AppAdditionalConditionBO extends AbstractAdditionalConditionBO {
    /**
     * APP服务ID
     */
    private String serviceId;
    private String appName;
    private String eventId;
    private String value;

    public AppAdditionalConditionBO() {
        super();
        this.setType("app");
    }

    @Override
    public ConditionCapability convertCapability() {
        return null;
    }

    public String getAppName() {
        return appName;
    }

    public String getEventId() {
        return eventId;
    }

    @Override
    public String getServiceId() {
        return serviceId;
    }

    public String getValue() {
        return value;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
