/*
 * Action that names another scene through nextSceneId and nextSceneName, and both must be
 * non-blank. The constructor fixes type to "next_scene", the name registered in the action base
 * class.
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.validation.constraints.NotBlank;

/**
 * 修改
 */
@JsonTypeName("next_scene")
public class UpdateNextSceneActionReq extends AbstractUpdateActionReq {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 3067029112147154575L;

    /**
     * nextSceneId
     */
    @NotBlank
    private String nextSceneId;

    /**
     * nextSceneName
     */
    @NotBlank
    private String nextSceneName;

    public UpdateNextSceneActionReq() {
        setType("next_scene");
    }
}
