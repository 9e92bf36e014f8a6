/*
 * Base of the trigger condition payloads, resolved through the JSON "type" property into one of
 * five subclasses. @JsonTypeInfo leaves include unset, and Jackson's default is As.PROPERTY, so
 * the lookup works as it does for actions. Each condition can nest additional conditions, and
 * every element is validated in turn.
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import androidx.room.Ignore;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.scene.base.model.base.validation.FiledValues;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

@JsonSubTypes({
        @JsonSubTypes.Type(name = "hand", value = UpdateHandConditionReq.class),
        @JsonSubTypes.Type(name = "device", value = UpdateDeviceConditionReq.class),
        @JsonSubTypes.Type(name = "schedule", value = UpdateScheduleConditionReq.class),
        @JsonSubTypes.Type(name = "gps", value = UpdateGpsConditionReq.class),
        @JsonSubTypes.Type(name = "phone", value = UpdatePhoneConditionReq.class)
})
@JsonTypeInfo(
        property = "type",
        use = JsonTypeInfo.Id.NAME
)
public abstract class AbstractUpdateConditionReq implements Serializable {
    /**
     * userId
     */
    private String userId;
    /**
     * conditionId
     */
    private String conditionId;
    /**
     * type
     */
    @FiledValues(in = {"hand", "schedule",
            "device", "gps", "phone"},
            message = "condition类型不匹配")
    private String type;

    // Subclass constructors call this to record their registered name.
    public void setType(String type) {
        this.type = type;
    }

    // Room's @Ignore only excludes the field from Room persistence and does not affect Jackson or
    // Bean Validation.
    @Ignore
    private Integer order;

    // Must be non-blank for every condition kind.
    @NotBlank
    private String conditionFormat;

    /**
     * additionalCondition
     */
    @Valid
    private List<AbstractUpdateAdditionalConditionReq> updateAdditionalConditionReqs;
}
