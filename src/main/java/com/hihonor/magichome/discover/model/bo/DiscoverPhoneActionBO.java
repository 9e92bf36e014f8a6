/*
 * Represents a phone action under the "phone" subtype name, carrying an event id plus a service id
 * and name. convertCapability passes the whole BO to a new DiscoverSystemActionMapper. isSupport
 * limits which versions are accepted.
 */
package com.hihonor.magichome.discover.model.bo;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.discover.model.mapper.DiscoverSystemActionMapper;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;

@JsonTypeName(value = "phone")
public class DiscoverPhoneActionBO extends AbstractDiscoverActionBO {

    private static final long serialVersionUID = -5139991969641177218L;
    /**
     * 事件ID
     */
    private String eventId;

    /**
     * 服务ID
     */
    private String serviceId;

    /**
     * 服务名
     */
    private String serviceName;

    public DiscoverPhoneActionBO() {
        this.setType("phone");
    }

    @Override
    public ActionCapability convertCapability(){
        return new DiscoverSystemActionMapper().toSystemActionCapability(this);
    }

    public String getEventId() {
        return eventId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * Only a missing version or versions 0, 1 and 2 are supported, so version 3 makes this action
     * report itself unsupported. The null test comes first in the short-circuit chain, so the
     * later comparisons only ever unbox a non-null value.
     */
    @Override
    public boolean isSupport() {
        return getVersion() == null || getVersion() == 0 || getVersion() == 1 || getVersion() == 2;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
