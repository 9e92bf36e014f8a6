/*
 * Action request of type "switch_scene". It requires a non-blank scene id and scene name and a
 * non-null turnOn flag that selects on or off.
 */
package com.hihonor.magichome.scene.infrastructure.entity.common;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 动作内容 -切换智慧场景
 */
@JsonTypeName(value = "switch_scene")
public class SwitchSceneActionReq extends AbstractActionReq {

    /**
     * 要切换的场景id
     */
    @NotBlank
    public String switchSceneId;

    /**
     * 場景名
     */
    @NotBlank
    public String switchSceneName;

    /**
     *  开启或关闭
     */
    @NotNull
    public Boolean turnOn;

    /**
     * JsonTypeInfo 反序列化时，生成的对象并没有回调
     */
    public SwitchSceneActionReq() {
        // Sets type to "switch_scene", since Jackson does not.
        this.setType("switch_scene");
    }
}
