/*
 * Action request of type "device". It adds product, category and service identifiers, an optional
 * device name and id, and a property list. Validation cascades into each property element, and
 * prdId, serviceId and keyWords must be non-blank.
 */
package com.hihonor.magichome.scene.infrastructure.entity.common;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.action.device.model.property.CreateDevicePropertyReq;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

/**
 * Device action req.
 */
@JsonTypeName(value = "device")
public class DeviceActionReq extends AbstractActionReq {

    public static final long serialVersionUID = -6363179640059055027L;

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
     * 设备名称
     */
    public String devName;

    /**
     * 动作的服务id
     */
    @NotBlank
    public String serviceId;

    /**
     * 设置的属性列表
     */
    @Valid
    public List<CreateDevicePropertyReq> propertyList;

    /**
     * 关键字
     */
    @NotBlank
    public String keyWords;


    /**
     * Carries no validation constraint, so it may be null or empty.
     */
    public String devId;

    /**
     * JsonTypeInfo 反序列化时，生成的对象并没有回调
     */
    public DeviceActionReq() {
        // Stores "device" in type, because Jackson does not fill the field from the discriminator.
        this.setType("device");
    }
}
