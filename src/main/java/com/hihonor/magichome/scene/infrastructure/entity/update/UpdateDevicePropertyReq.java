/*
 * One property setting inside a device action's propertyList. propertyId, propertyName and
 * propertyValue must be non-blank, while dataType and propertyValueType are optional. There is no
 * type field, so Jackson binds it as a plain object.
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

public class UpdateDevicePropertyReq implements Serializable {

    private static final long serialVersionUID = 5204880818460669987L;
    /**
     * propertyId
     */
    @NotBlank
    private String propertyId;
    /**
     * propertyName
     */
    @NotBlank
    private String propertyName;

    /**
     * dataType
     */
    private String dataType;
    /**
     * propertyValueType
     */
    private String propertyValueType;
    /**
     * propertyValue
     */
    @NotBlank
    private String propertyValue;

}
