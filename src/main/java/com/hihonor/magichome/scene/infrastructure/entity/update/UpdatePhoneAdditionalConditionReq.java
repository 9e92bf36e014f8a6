/*
 * Phone additional condition. eventId and serviceId must be non-blank, and the optional param is
 * checked by @IsJson. The constructor writes "phone" into type, the name registered in the
 * additional condition base class.
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.util.validation.IsJson;

import javax.validation.constraints.NotBlank;

/**
 * 修改
 */
@JsonTypeName("phone")
public class UpdatePhoneAdditionalConditionReq extends AbstractUpdateAdditionalConditionReq {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -8332090962596422050L;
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

    public UpdatePhoneAdditionalConditionReq() {
        setType("phone");
    }
}
