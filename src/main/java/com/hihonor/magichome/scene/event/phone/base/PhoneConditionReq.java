/*
 * Carries a generic phone condition from a client request. getConditionBO copies the service id,
 * event id and parameter into a PhoneConditionBO of type "phone".
 */
package com.hihonor.magichome.scene.event.phone.base;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;

import javax.validation.constraints.NotBlank;

@JsonTypeName("phone")
public class PhoneConditionReq extends AbstractConditionReq {
    private static final long serialVersionUID = -1466360234683382179L;

    @NotBlank
    public String serviceId;

    @NotBlank
    public String eventId;

    public String param;

    public PhoneConditionReq() {
        super();
        setType("phone");
    }

    @Override
    public AbstractConditionBO getConditionBO() {
        PhoneConditionBO phoneConditionBO = getAbstractConditionBO(new PhoneConditionBO());
        phoneConditionBO.setServiceId(serviceId);
        phoneConditionBO.setEventId(eventId);
        phoneConditionBO.setParam(param);
        // The type is set again after getAbstractConditionBO, so the result ends up as "phone"
        // whatever that helper copies in.
        phoneConditionBO.setType("phone");
        return phoneConditionBO;
    }

    @Override
    public String toString() {
        // The output begins with CreatePhoneConditionReq and then appends the parent's toString
        // after a space.
        final StringBuilder sb = new StringBuilder("CreatePhoneConditionReq{");
        sb.append("serviceId='").append(serviceId).append('\'');
        sb.append(", eventId='").append(eventId).append('\'');
        sb.append(", param='").append(param).append('\'');
        sb.append('}');
        sb.append(" ");
        sb.append(super.toString());
        return sb.toString();
    }
}
