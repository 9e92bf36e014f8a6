/*
 * Request-side form of a device condition, whose public fields are bound directly. @NotBlank marks
 * method, serviceId, propertyValueType, prdId, propertyValue and name as required. getConditionBO
 * maps the request onto a DeviceConditionBO.
 */
package com.hihonor.magichome.scene.event.device;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;

import javax.validation.constraints.NotBlank;

@JsonTypeName(value = "device")
public class DeviceConditionReq extends AbstractConditionReq {

    public String catgId;
    /**
     * Copied as is; on the condition an empty value makes getPrdIds fall back to prdId.
     */
    public String prdIds;
    public String keyWords;

    @NotBlank
    public String method;
    @NotBlank
    public String serviceId;
    public String eventId;
    @NotBlank
    public String propertyValueType;
    public String devId;
    @NotBlank
    public String prdId;
    @NotBlank
    public String propertyValue;



    @NotBlank
    public String name;

    public String devName;
    public String propertyId;


    /**
     * Null by default, and the condition's isSupport treats null as supported.
     */
    public Integer version = null;
    /*
     * 额外的参数，表明这个能力还需要额外的参数
     * */
    public String extraParam = null;

    /**
     * A fixed serial version keeps serialized requests readable after later field changes.
     */
    private static final long serialVersionUID = -3857490681072544643L;

    public DeviceConditionReq() {
        setType("device");
    }

    @Override
    public AbstractConditionBO getConditionBO() {
        // getAbstractConditionBO handles the new condition first; the device fields are then
        // copied over it one by one.
        DeviceConditionBO deviceConditionBO = getAbstractConditionBO(new DeviceConditionBO());
        deviceConditionBO.setCatgId(catgId);
        deviceConditionBO.setPrdIds(prdIds);
        deviceConditionBO.setKeyWords(keyWords);

        deviceConditionBO.setDevId(devId);
        deviceConditionBO.setPrdId(prdId);
        deviceConditionBO.setName(name);
        deviceConditionBO.setVersion(version);

        deviceConditionBO.setPropertyValue(propertyValue);
        deviceConditionBO.setPropertyValueType(propertyValueType);
        deviceConditionBO.setDevName(devName);
        deviceConditionBO.setPropertyId(propertyId);

        deviceConditionBO.setServiceId(serviceId);
        deviceConditionBO.setMethod(method);
        deviceConditionBO.setEventId(eventId);
        deviceConditionBO.setExtraParam(extraParam);
        // Sets the "device" type again after getAbstractConditionBO has run, matching what the
        // condition's constructor sets.
        deviceConditionBO.setType("device");
        return deviceConditionBO;
    }

}
