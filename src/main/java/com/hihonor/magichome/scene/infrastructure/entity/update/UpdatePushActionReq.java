/*
 * Push action whose only field of its own, message, must be non-blank. The constructor fixes type
 * to "push", so {"type":"push"} resolves to this class.
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

/**
 * 修改
 */
@JsonTypeName("push")
public class UpdatePushActionReq extends AbstractUpdateActionReq {


    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 6906355938192114382L;
    /**
     * message
     */
    @Size
    @NotBlank
    private String message;

    public UpdatePushActionReq() {
        setType("push");
    }
}
