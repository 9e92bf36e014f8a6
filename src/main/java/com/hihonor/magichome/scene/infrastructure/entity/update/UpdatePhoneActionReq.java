/*
 * Phone action identified by serviceId and eventId, both non-blank. param is optional text that is
 * checked by @IsJson. The constructor stamps "phone", so {"type":"phone"} resolves here among
 * actions.
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.util.validation.IsJson;

import javax.validation.constraints.NotBlank;

/**
 * 修改
 */
@JsonTypeName("phone")
public class UpdatePhoneActionReq extends AbstractUpdateActionReq {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -7644121982408268910L;

    /**
     * serviceId
     */
    @NotBlank
    private String serviceId;

    /**
     * eventId
     */
    @NotBlank
    private String eventId;

    /**
     * param
     */
    @IsJson
    private String param;

    public UpdatePhoneActionReq() {
        setType("phone");
    }

}
