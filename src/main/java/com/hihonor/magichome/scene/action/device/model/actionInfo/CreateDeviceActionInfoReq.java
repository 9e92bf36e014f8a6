/*
 * Serializable request holding an action's id, name and value type as public fields. Each is
 * marked @NotBlank, so a bean validator rejects null, empty or whitespace-only values.
 */
package com.hihonor.magichome.scene.action.device.model.actionInfo;

import androidx.annotation.Keep;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

@Keep
public class CreateDeviceActionInfoReq implements Serializable {
    private static final long serialVersionUID = -6363179640059055027L;

    /**
     * actionId
     */
    @NotBlank
    public String actionId;

    /**
     * 名字
     */
    @NotBlank
    public String name;

    /**
     * valueType
     */
    @NotBlank
    public String valueType;

}
