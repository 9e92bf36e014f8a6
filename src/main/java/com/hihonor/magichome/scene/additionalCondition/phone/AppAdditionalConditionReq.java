/*
 * Request for a condition tied to an app event, registered under the Jackson type name "app".
 * Validation requires the service id, event id, value and app name to be non-blank.
 * getAdditionalConditionBo turns the request into an AppAdditionalConditionBO: the inherited
 * overload fills the shared fields first, and then this class copies its own four fields and sets
 * the type to "app".
 */
package com.hihonor.magichome.scene.additionalCondition.phone;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.infrastructure.entity.detail.AppAdditionalConditionBO;

import javax.validation.constraints.NotBlank;

/**
 * 应用创建附加条件请求
 */
@JsonTypeName("app")
public class AppAdditionalConditionReq extends AbstractAdditionalConditionReq {
    private static final long serialVersionUID = -7480456062654089948L;

    /**
     *服务id
     */
    @NotBlank
    public String serviceId;

    /**
     *事件id
     */
    @NotBlank
    public String eventId;

    /**
     *业务参数
     */
    @NotBlank
    public String value;

    /**
     *应用名称
     */
    @NotBlank
    public String appName;

    /**
     *初始化
     */
    public AppAdditionalConditionReq() {
        // The type is set at construction so that it matches the @JsonTypeName value "app".
        setType("app");
    }

    @Override
    public AbstractAdditionalConditionBO getAdditionalConditionBo() {
        // The base overload fills the common fields into the new business object; the cast relies
        // on that overload returning an AppAdditionalConditionBO.
        AppAdditionalConditionBO additionalConditionBo = (AppAdditionalConditionBO) getAdditionalConditionBo(new AppAdditionalConditionBO());
        additionalConditionBo.setAppName(appName);
        additionalConditionBo.setServiceId(serviceId);
        additionalConditionBo.setEventId(eventId);
        additionalConditionBo.setValue(value);
        additionalConditionBo.setType("app");
        return additionalConditionBo;

    }
}
