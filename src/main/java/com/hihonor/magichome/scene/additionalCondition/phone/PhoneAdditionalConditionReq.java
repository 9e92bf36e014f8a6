/*
 * Request for a condition on a local phone event, registered under the Jackson type name "phone".
 * eventId and serviceId must be non-blank, while param is optional. getAdditionalConditionBo lets
 * the base class fill the shared fields of a new PhoneAdditionalConditionBO, then copies these
 * three fields and sets the type to "phone". The result is always the plain
 * PhoneAdditionalConditionBO, never the subclass that Jackson would pick from eventId when
 * deserializing.
 */
package com.hihonor.magichome.scene.additionalCondition.phone;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;

import javax.validation.constraints.NotBlank;

/**
 * 手机创建附加条件请求
 */
@JsonTypeName("phone")
public class PhoneAdditionalConditionReq extends AbstractAdditionalConditionReq {
    private static final long serialVersionUID = -4622552663375995881L;

    /**
     * 事件id
     */
    @NotBlank
    public String eventId;

    /**
     * 服务id
     */
    @NotBlank
    public String serviceId;

    /**
     * param参数
     */
    public String param;

    /**
     * 初始化
     */
    public PhoneAdditionalConditionReq() {
        setType("phone");
    }

    @Override
    public AbstractAdditionalConditionBO getAdditionalConditionBo() {
        // The cast relies on the base overload returning a PhoneAdditionalConditionBO.
        PhoneAdditionalConditionBO additionalConditionBo = (PhoneAdditionalConditionBO) this.getAdditionalConditionBo(new PhoneAdditionalConditionBO());
        additionalConditionBo.setServiceId(serviceId);
        additionalConditionBo.setEventId(eventId);
        additionalConditionBo.setParam(param);
        additionalConditionBo.setType("phone");
        return additionalConditionBo;
    }

    @Override
    public String toString() {
        // The printed label is "CreatePhoneAdditionalConditionReq" rather than the class name, and
        // the base class's toString is appended after the closing brace.
        return "CreatePhoneAdditionalConditionReq{"
                + "serviceId='" + serviceId + '\''
                + ", eventId='" + eventId + '\''
                + ", param='" + param + '\''
                + "} " + super.toString();
    }
}
