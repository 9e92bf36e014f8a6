/*
 * Serializable request carrying a device property. Id, name and value must be non-blank under bean
 * validation, while value type, data type, version, extra parameter and method are optional and
 * may stay null.
 */
package com.hihonor.magichome.scene.action.device.model.property;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

public class CreateDevicePropertyReq implements Serializable {
    private static final long serialVersionUID = -8984487460404231925L;

    @NotBlank
    public String propertyId;
    @NotBlank
    public String propertyName;
    @NotBlank
    public String propertyValue;
    public String propertyValueType;
    public Integer version = null;
    public String extraParam = null;
    public String method = null;
    public String dataType;

}
