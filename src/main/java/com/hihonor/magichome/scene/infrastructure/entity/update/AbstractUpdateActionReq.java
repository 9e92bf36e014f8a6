/*
 * Base of the polymorphic action payloads in an update request. Jackson reads the JSON "type"
 * property and builds the subclass registered under that name, so {"type":"push",...} becomes an
 * UpdatePushActionReq. Each subclass constructor writes that same name into the type field, and
 * @FiledValues checks the field against the same five names. The fields here are shared by every
 * action kind, and the nested additional conditions are validated element by element.
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.scene.base.model.base.validation.FiledValues;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

@JsonSubTypes({
        @JsonSubTypes.Type(name = "phone", value = UpdatePhoneActionReq.class),
        @JsonSubTypes.Type(name = "device", value = UpdateDeviceActionReq.class),
        @JsonSubTypes.Type(name = "push", value = UpdatePushActionReq.class),
        @JsonSubTypes.Type(name = "next_scene", value = UpdateNextSceneActionReq.class),
        @JsonSubTypes.Type(name = "switch_scene", value = UpdateSwitchSceneActionReq.class)
})
@JsonTypeInfo(
        include = JsonTypeInfo.As.PROPERTY,
        property = "type",
        use = JsonTypeInfo.Id.NAME
)
public abstract class AbstractUpdateActionReq implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -2620796109127646954L;

    /**
     * userId
     */
    private String userId;

    /**
     * actionId
     */
    private String actionId;

    /**
     * type
     */
    @FiledValues(in = {"phone", "push",
            "device", "next_scene",
            "switch_scene"},
            message = "action类型不匹配")
    private String type;

    /**
     * additionalCondition
     */
    @Valid
    private List<AbstractUpdateAdditionalConditionReq> updateAdditionalConditionReqs;

    // Starts as TRUE, so a payload that omits "selected" keeps the action selected.
    private Boolean selected = Boolean.TRUE;

    // Primitive, so an absent value reads as 0 and is never null.
    private long delayMills;

    @NotBlank
    private String actionFormat;

    // Only subclass constructors call this. Jackson's type handling consumes the "type" property
    // and, because visible defaults to false, does not copy it into this field.
    public void setType(String type) {
        this.type = type;
    }
}
