/*
 * Request body for deleting one scene, carrying the user id, the business type (default "AISpace")
 * and the scene id; the last two must not be blank.
 */
package com.hihonor.magichome.scene.infrastructure.entity.common;

import androidx.annotation.Keep;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

/**
 * Keep stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
public class DeleteSceneReq implements Serializable {

    /**
     * 用户id
     */
    public String userId;

    /**
     * 业务类型
     */
    @NotBlank
    public String businessType = "AISpace";

    /**
     * 场景id
     */
    @NotBlank
    public String sceneId;
}
