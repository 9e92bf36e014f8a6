/*
 * Action request of type "push", carrying a message that must be non-blank.
 */
package com.hihonor.magichome.scene.infrastructure.entity.common;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

/**
 * 动作内容 -推送通知
 */
@JsonTypeName(value = "push")
public class PushActionReq extends AbstractActionReq {

    /**
     * push message
     */
    @NotBlank
    @Size
    public String message;

    /**
     * JsonTypeInfo 反序列化时，生成的对象并没有回调
     */
    public PushActionReq() {
        // Sets type to "push", since Jackson does not fill it.
        this.setType("push");
    }
}
