/*
 * Condition request of type "device". It names a product, a service and a property, and compares
 * the property against propertyValue using the given method. prdId, serviceId, method,
 * propertyValue, propertyValueType and name must all be non-blank. propertyId, eventId, keyWords,
 * devName and devId are optional.
 */
package com.hihonor.magichome.scene.infrastructure.entity.common;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.validation.constraints.NotBlank;

/**
 * 设备约束
 */
@JsonTypeName(value = "device")
public class DeviceConditionReq extends AbstractConditionReq {

    public static final long serialVersionUID = -3857490681072544643L;

    /**
     * 设备类型id
     */
    @NotBlank
    public String prdId;
    /**
     * 分类id
     */
    public String catgId;


    /**
     * 设备类型id列表
     */
    public String prdIds;


    /**
     * 触发条件的服务id
     */
    @NotBlank
    public String serviceId;

    /**
     * 触发条件可变的属性
     */
    public String propertyId;

    /**
     * 比较方式
     */
    @NotBlank
    public String method;
    /**
     * 触发条件的具体的值
     */
    @NotBlank
    public String propertyValue;

    /**
     * 属性值类型
     */
    @NotBlank
    public String propertyValueType;

    /**
     * 事件id
     */
    public String eventId;

    /**
     * keyWords
     */
    public String keyWords;

    /**
     * 名称
     */
    @NotBlank
    public String name;

    /**
     * 设备名称
     */
    public String devName;

    /**
     * devId
     */
    public String devId;

    /**
     * Sets the discriminator value into type, since Jackson's type handling does not.
     */
    public DeviceConditionReq() {
        this.setType("device");
    }
}
