/*
 * Condition request of type "phone". It requires a non-blank service id and event id, and param is
 * optional.
 */
package com.hihonor.magichome.scene.infrastructure.entity.common;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.validation.constraints.NotBlank;

/**
 * phone约束：手机状态信息
 */
@JsonTypeName(value = "phone")
public class PhoneConditionReq extends AbstractConditionReq {
    /**
     * 触发条件的服务id
     */
    @NotBlank
    public String serviceId;


    /**
     * 事件id
     */
    @NotBlank
    public String eventId;

    /**
     * name and value.
     */
    public String param;

    public PhoneConditionReq() {
        // Sets type to "phone", since Jackson does not.
        this.setType("phone");
    }

    @Override
    public String toString() {
        // Appends the base condition text after the phone-specific fields.
        return "CreatePhoneConditionReq{serviceId='" + serviceId + "', eventId='" + eventId + "', param='" + param
                + "'} " + super.toString();
    }
}
