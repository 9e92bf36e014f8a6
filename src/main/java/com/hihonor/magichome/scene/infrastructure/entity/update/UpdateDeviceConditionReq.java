/*
 * Device trigger condition. serviceId, prdId, prdIds, keyWords, name and method must be non-blank.
 * The device, property and event fields may be left out. The same "device" name also appears among
 * actions and additional conditions, but each base class resolves it only against its own subtype
 * list.
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.validation.constraints.NotBlank;

/**
 * 修改
 */
@JsonTypeName("device")
public class UpdateDeviceConditionReq extends AbstractUpdateConditionReq {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -3042048759032022113L;


    /**
     * serviceId
     */
    @NotBlank
    private String serviceId;
    /**
     * prdId
     */
    @NotBlank
    private String prdId;
    /**
     * prdIds
     */
    @NotBlank
    private String prdIds;
    /**
     * devId
     */
    private String devId;
    /**
     * devName and catgId carry no constraint, so null or blank values pass validation.
     */
    private String devName;
    private String catgId;
    /**
     * keyWords
     */
    @NotBlank
    private String keyWords;
    /**
     * name
     */
    @NotBlank
    private String name;
    /**
     * method
     */
    @NotBlank
    private String method;
    /**
     * propertyId
     */
    private String propertyId;
    /**
     * propertyValue
     */
    private String propertyValue;
    /**
     * propertyValueType
     */
    private String propertyValueType;
    /**
     * eventId
     */
    private String eventId;

    public UpdateDeviceConditionReq() {
        setType("device");
    }

}
