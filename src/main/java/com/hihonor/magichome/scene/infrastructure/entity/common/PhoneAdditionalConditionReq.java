/*
 * Additional condition of type "phone". It requires a non-blank service id and event id and
 * carries an optional param string.
 */
package com.hihonor.magichome.scene.infrastructure.entity.common;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.validation.constraints.NotBlank;

/**
 * 附加条件：手机状态信息
 */
@JsonTypeName(value = "phone")
public class PhoneAdditionalConditionReq extends AbstractAdditionalConditionReq {

    public static final long serialVersionUID = -4622552663375995881L;
    /**
     * 附加条件的服务id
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

    /**
     * JsonTypeInfo 反序列化时，生成的对象并没有回调
     */
    public PhoneAdditionalConditionReq() {
        // Stores "phone" in type, since Jackson's discriminator handling leaves it unset.
        this.setType("phone");
    }

    @Override
    public String toString() {
        // Appends the base text, which prints the id, type and format but not the order.
        return "CreatePhoneAdditionalConditionReq{serviceId='" + serviceId + "', eventId='" + eventId + "', param='"
                + param + "'} " + super.toString();
    }
}
