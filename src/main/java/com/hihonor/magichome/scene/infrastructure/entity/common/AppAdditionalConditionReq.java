/*
 * Additional condition of type "app". It requires a non-blank service id, event id, value and app
 * name before validation passes.
 */
package com.hihonor.magichome.scene.infrastructure.entity.common;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.validation.constraints.NotBlank;

/**
 * 附加条件 app
 */
@JsonTypeName(value = "app")
public class AppAdditionalConditionReq extends AbstractAdditionalConditionReq {


    public static final long serialVersionUID = -7480456062654089948L;
    /**
     * 服务id
     */
    @NotBlank
    public String serviceId;

    /**
     * 序号事件
     */
    @NotBlank
    public String eventId;

    /**
     * 值
     */
    @NotBlank
    public String value;


    /**
     * app名
     */
    @NotBlank
    public String appName;


    /**
     * JsonTypeInfo 反序列化时，生成的对象并没有回调
     */
    public AppAdditionalConditionReq() {
        // Sets type to "app", because Jackson does not fill the field from the discriminator.
        this.setType("app");
    }
}
