/*
 * Base request for one scene action, read from JSON by Jackson. The "type" property picks the
 * concrete subclass: phone, device, push, next_scene or switch_scene. Shared fields are checked by
 * Bean Validation. @Valid carries the checks into each element of the two additional-condition
 * lists, which start as empty lists rather than null. Each subclass constructor calls setType with
 * its own name, so the type field holds the discriminator after deserialization. getFlagId then
 * yields a stable key for the action, whether or not it already has an id.
 */
package com.hihonor.magichome.scene.infrastructure.entity.common;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.scene.infrastructure.validation.FiledValues;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

/**
 * request to create a action
 */
@JsonSubTypes(value = {@JsonSubTypes.Type(name = "phone", value = PhoneActionReq.class),
        @JsonSubTypes.Type(name = "device", value = DeviceActionReq.class),
        @JsonSubTypes.Type(name = "push", value = PushActionReq.class),
        @JsonSubTypes.Type(name = "next_scene", value = NextSceneActionReq.class),
        @JsonSubTypes.Type(name = "switch_scene", value = SwitchSceneActionReq.class)})
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "type")
public abstract class AbstractActionReq {

    public static final String TAG = "AbstractCreateActionReq";

    public static final long serialVersionUID = -1821529710348222884L;

    /**
     * 动作id
     */
    public String actionId;

    /**
     * 新建的时候传传，编辑的时候不传
     */
    public String userId;

    /**
     * 动作内容
     */
    @NotBlank
    public String actionFormat;

    /**
     * 序号（同条件的序号）
     */
    public Integer order = 1;

    /**
     * 动作类型, 定义于 TypeEnum.ActionType
     */
    @FiledValues
    public String type;

    /**
     * 附加条件新增
     */
    @Valid
    public List<AbstractAdditionalConditionReq> additionalConditionReqs = new ArrayList<>();

    /**
     * 附加条件更新
     */
    @Valid
    public List<AbstractAdditionalConditionReq> updateAdditionalConditionReqs = new ArrayList<>();

    /**
     * 延时执行，单位ms
     */
    public Long delayMills;

    /**
     * 是否选中
     */
    public Boolean selected = true;

    /**
     * 获取标识:
     * 如果actionId不为空就取actionId;
     * 如果为空则取order
     */
    @JsonIgnore
    public String getFlagId() {
        // A null or empty actionId falls back to the order. For example, actionId "" with order 3
        // gives "3". If order was set to null, String.valueOf gives the text "null".
        if (!(actionId == null || actionId.isEmpty())) {
            return actionId;
        } else {
            return String.valueOf(order);
        }
    }

    // Subclass constructors call this. Jackson reads the "type" property as the type id and does
    // not write it into the field.
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The label is always "AbstractCreateActionReq", whatever the runtime subclass. Subclass
        // fields appear only where a subclass overrides this method.
        return "AbstractCreateActionReq{actionId='" + actionId + "', userId='" + userId + "', actionFormat='"
                + actionFormat + "', order=" + order + ", type='" + type + "', additionalConditionReqs="
                + additionalConditionReqs + ", updateAdditionalConditionReqs=" + updateAdditionalConditionReqs
                + ", delayMills=" + delayMills + ", selected=" + selected + "}";
    }
}
