/*
 * Additional condition of kind "app". appName, eventId, value and serviceId must all be non-blank.
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.validation.constraints.NotBlank;

/**
 * 修改
 */
@JsonTypeName("app")
public class UpdateAppAdditionalConditionReq extends AbstractUpdateAdditionalConditionReq {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -8025895042809552898L;
    /**
     * appName
     */
    @NotBlank
    private String appName;
    /**
     * eventId
     */
    @NotBlank
    private String eventId;
    /**
     * value
     */
    @NotBlank
    private String value;
    /**
     * serviceId
     */
    @NotBlank
    private String serviceId;

    /**
     * Sets type to "app", the name this class is registered under, so the field holds it even
     * though Jackson does not copy the discriminator.
     */
    public UpdateAppAdditionalConditionReq() {
        setType("app");
    }
}
