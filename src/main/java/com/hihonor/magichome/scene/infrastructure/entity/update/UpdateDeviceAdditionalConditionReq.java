/*
 * Device additional condition. serviceId, propertyId, propertyValue and method must be non-blank,
 * and devId is optional. The constructor stamps "device", which Jackson resolves only among the
 * additional condition subtypes.
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.validation.constraints.NotBlank;

/**
 * 修改
 */
@JsonTypeName("device")
public class UpdateDeviceAdditionalConditionReq extends AbstractUpdateAdditionalConditionReq {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -118742810741478533L;
    /**
     * serviceId
     */
    @NotBlank
    private String serviceId;
    /**
     * propertyId
     */
    @NotBlank
    private String propertyId;
    /**
     * propertyValue
     */
    @NotBlank
    private String propertyValue;
    /**
     * method
     */
    @NotBlank
    private String method;
    /**
     * devId
     */
    private String devId;

    public UpdateDeviceAdditionalConditionReq() {
        setType("device");
    }
}
