/*
 * Condition of kind "hand" with no fields of its own. Only the inherited base fields and the type
 * name set by its constructor describe it.
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("hand")
public class UpdateHandConditionReq extends AbstractUpdateConditionReq {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 6286660711338606527L;

    public UpdateHandConditionReq() {
        setType("hand");
    }
}
