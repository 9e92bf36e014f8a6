/*
 * Action request of type "phone". It requires a non-blank service id and event id and carries an
 * optional param string.
 */
package com.hihonor.magichome.scene.infrastructure.entity.common;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.validation.constraints.NotBlank;

/**
 * 动作：手机执行动作
 */
@JsonTypeName(value = "phone")
public class PhoneActionReq extends AbstractActionReq {

    /**
     * 动作的服务id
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
    public PhoneActionReq() {
        // Sets type to "phone", because Jackson does not fill it from the discriminator.
        this.setType("phone");
    }

    @Override
    public String toString() {
        // Rebuilds the base fields inline instead of calling super.toString, so
        // updateAdditionalConditionReqs does not appear in the output.
        return "CreatePhoneActionReq{actionId='" + actionId + "', userId='" + userId + "', actionFormat='"
                + actionFormat + "', order=" + order + ", type='" + type + "', additionalConditionReqs="
                + additionalConditionReqs + ", delayMills=" + delayMills + ", selected=" + selected + ", serviceId='"
                + serviceId + "', eventId='" + eventId + "', param='" + param + "'} ";
    }
}
