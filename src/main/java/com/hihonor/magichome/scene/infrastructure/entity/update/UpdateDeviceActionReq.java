/*
 * Device action. serviceId, keyWords and prdId must be non-blank, while devName, catgId, devId and
 * prdIds may be absent. The constructor fixes type to "device".
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

/**
 * 修改
 */
@JsonTypeName("device")
public class UpdateDeviceActionReq extends AbstractUpdateActionReq {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -2768543620634172083L;
    /**
     * devName
     */
    private String devName;
    /**
     * catgId
     */
    private String catgId;
    /**
     * serviceId
     */
    @NotBlank
    private String serviceId;
    /**
     * devId
     */
    private String devId;
    /**
     * keyWords
     */
    @NotBlank
    private String keyWords;
    /**
     * prdId
     */
    @NotBlank
    private String prdId;
    /**
     * prdIds
     */
    private String prdIds;

    /**
     * A null or empty list passes. When the list has elements, each UpdateDevicePropertyReq is
     * checked against its own non-blank rules.
     */
    @Valid
    private List<UpdateDevicePropertyReq> propertyList;

    public UpdateDeviceActionReq() {
        setType("device");
    }

}
