/*
 * Action request of type "next_scene". It requires a non-blank target scene id and scene name.
 */
package com.hihonor.magichome.scene.infrastructure.entity.common;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.validation.constraints.NotBlank;

/**
 * 动作内容 -跳转下一个场景
 */
@JsonTypeName(value = "next_scene")
public class NextSceneActionReq extends AbstractActionReq {

    /**
     * 下一个场景id
     */
    @NotBlank
    public String nextSceneId;

    /**
     * 場景名
     */
    @NotBlank
    public String nextSceneName;

    /**
     * JsonTypeInfo 反序列化时，生成的对象并没有回调
     */
    public NextSceneActionReq() {
        // Stores "next_scene" in type, because Jackson consumes the discriminator without setting
        // the field.
        this.setType("next_scene");
    }
}
