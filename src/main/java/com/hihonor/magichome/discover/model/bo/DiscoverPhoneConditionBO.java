/*
 * Represents a phone trigger condition under the "phone" subtype name. It adds a service id and
 * name to the event id and param it exposes. eventId and param are not declared in this class, so
 * the overriding accessors read and write inherited fields. convertCapability passes the BO to a
 * new DiscoverSystemEventMapper.
 */
package com.hihonor.magichome.discover.model.bo;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.discover.model.mapper.DiscoverSystemEventMapper;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;

@JsonTypeName(value = "phone")
public class DiscoverPhoneConditionBO extends AbstractDiscoverConditionBO {

    private static final long serialVersionUID = 8655857546590980117L;
    /**
     * 服务ID
     */
    private String serviceId;

    /**
     * 服务名
     */
    private String serviceName;

    public DiscoverPhoneConditionBO() {
        this.setType("phone");
    }

    @Override
    public EventCapability convertCapability() {
        return new DiscoverSystemEventMapper().toSystemEventCapability(this);
    }

    /**
     * Both getter overrides return the inherited fields directly, so a value set through a
     * superclass-typed reference is what they return.
     */
    @Override
    public String getEventId() {
        return eventId;
    }

    @Override
    public String getParam() {
        return param;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * The setter overrides write the same inherited fields that the getters above read.
     */
    @Override
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public void setParam(String param) {
        this.param = param;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
