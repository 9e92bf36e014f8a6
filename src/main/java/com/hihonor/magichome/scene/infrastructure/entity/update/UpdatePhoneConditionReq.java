/*
 * Phone trigger condition. eventId and serviceId must be non-blank, and the optional param text is
 * checked by @IsJson. The constructor writes "phone" into type, matching its registration among
 * conditions.
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.util.validation.IsJson;

import javax.validation.constraints.NotBlank;

/**
 * 修改
 */
@JsonTypeName("phone")
public class UpdatePhoneConditionReq extends AbstractUpdateConditionReq {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 7525600637496445324L;
    /**
     * eventId
     */
    @NotBlank
    private String eventId;
    /**
     * serviceId
     */
    @NotBlank
    private String serviceId;
    /**
     * param
     */
    @IsJson
    private String param;

    public UpdatePhoneConditionReq() {
        setType("phone");
    }

}
