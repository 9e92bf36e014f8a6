/*
 * Request form of a device condition, registered under the JSON type name "device". It carries
 * service, device, property and event ids plus values. getAdditionalConditionBo turns it into a
 * DeviceAdditionalConditionBO.
 */
package com.hihonor.magichome.scene.infrastructure.entity.common;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.infrastructure.entity.detail.DeviceAdditionalConditionBO;

import javax.validation.constraints.NotBlank;

/**
 * 设备条件
 */
@JsonTypeName("device")
public class DeviceAdditionalConditionReq extends AbstractAdditionalConditionReq {


    private static final long serialVersionUID = 719547670300832747L;
    /**
     * 服务ID
     */
    @NotBlank
    public String serviceId;

    /**
     * 设备id
     */
    public String devId;

    @NotBlank
    public String propertyId;

    @NotBlank
    public String propertyValue;

    /**
     * 动作
     */
    @NotBlank
    public String value;

    /**
     * 操作
     */
    @NotBlank
    public String eventId;

    /**
     * Sets the type to "device", the same name as the JsonTypeName annotation.
     */
    public DeviceAdditionalConditionReq() {
        setType("device");
    }

    /**
     * Copies only devId, serviceId, propertyId and propertyValue into a new business object; value
     * and eventId are not carried over, and the result of the base call is not used.
     */
    @Override
    public AbstractAdditionalConditionBO getAdditionalConditionBo() {
        super.getAdditionalConditionBo();
        DeviceAdditionalConditionBO deviceAdditionalCondition = new DeviceAdditionalConditionBO();
        deviceAdditionalCondition.setDevId(devId);
        deviceAdditionalCondition.setServiceId(serviceId);
        deviceAdditionalCondition.setPropertyId(propertyId);
        deviceAdditionalCondition.setPropertyValue(propertyValue);
        return deviceAdditionalCondition;
    }
}
