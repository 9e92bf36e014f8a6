/*
 * Action that refers to another scene. switchSceneId and switchSceneName must be non-blank, and
 * turnOn must be non-null. The constructor fixes type to "switch_scene", the name registered in
 * the action base class.
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 修改
 */
@JsonTypeName("switch_scene")
public class UpdateSwitchSceneActionReq extends AbstractUpdateActionReq {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -7320550148840197439L;
    /**
     * switchSceneId
     */
    @NotBlank
    private String switchSceneId;
    /**
     * turnOn
     */
    @NotNull
    private Boolean turnOn;
    /**
     * switchSceneName
     */
    @NotBlank
    private String switchSceneName;

    public UpdateSwitchSceneActionReq() {
        setType("switch_scene");
    }
}
