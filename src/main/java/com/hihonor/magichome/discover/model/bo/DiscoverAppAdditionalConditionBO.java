/*
 * Additional condition registered under the type name "app", carrying an app name, event id, value
 * and its own service id.
 */
package com.hihonor.magichome.discover.model.bo;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;

/**
 * Registers the same name the constructor passes to setType, so the serialized type id and the
 * type field agree.
 */
@JsonTypeName("app")
public class DiscoverAppAdditionalConditionBO extends AbstractDiscoverAdditionalConditionBO {

    private static final long serialVersionUID = -5997138832195201615L;

    private String appName;

    /**
     * Redeclares serviceId and shadows the base field. The overriding accessors below read and
     * write this copy, so the base class field stays null.
     */
    private String serviceId;

    private String eventId;

    private String value;

    public DiscoverAppAdditionalConditionBO() {
        setType("app");
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String getServiceId() {
        return serviceId;
    }

    @Override
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public ConditionCapability convertCapability() {
        return null;
    }
}
