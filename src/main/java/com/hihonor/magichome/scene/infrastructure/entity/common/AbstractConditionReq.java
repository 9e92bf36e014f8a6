/*
 * Base request for one scene trigger condition, read from JSON by Jackson. The "type" property
 * picks hand, schedule, device, gps or phone, and each subclass constructor records that name
 * through setType. Unlike the action request, the two additional-condition lists here start as
 * null, so callers must check for null before iterating. Bean Validation does nothing with a null
 * list under @Valid. getFlagId keys a condition by its id, or by its order when the id is missing,
 * and logs each fallback.
 */
package com.hihonor.magichome.scene.infrastructure.entity.common;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.scene.infrastructure.validation.FiledValues;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

/**
 * 约束 抽象类
 */
@JsonSubTypes(value = {
        @JsonSubTypes.Type(name = "hand", value = HandConditionReq.class),
        @JsonSubTypes.Type(name = "schedule", value = ScheduleConditionReq.class),
        @JsonSubTypes.Type(name = "device", value = DeviceConditionReq.class),
        @JsonSubTypes.Type(name = "gps", value = GpsConditionReq.class),
        @JsonSubTypes.Type(name = "phone", value = PhoneConditionReq.class)})
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "type")
public abstract class AbstractConditionReq {
    // Log tag used by getFlagId.
    public static final String TAG = "AbstractCreateCondition";
    public static final long serialVersionUID = 6344432788724483588L;

    /**
     * 用户id
     */
    public String userId;

    /**
     * 条件id
     */
    public String conditionId;

    /**
     * 触发类型, 定义于 TypeEnum.TriggerType
     */
    @FiledValues
    public String type;

    /**
     * 条件标识
     */
    @NotBlank
    public String conditionFormat;

    /**
     * 序号（同条件的序号）
     */
    public Integer order = 1;

    /**
     * 附加条件新增
     */
    @Valid
    public List<AbstractAdditionalConditionReq> additionalConditionReqs;

    /**
     * 附加条件更新
     */
    @Valid
    public List<AbstractAdditionalConditionReq> updateAdditionalConditionReqs;

    /**
     * 获取conditionId:
     * 如果存在不为空就取conditionId;
     * 如果为空则取order
     */
    @JsonIgnore
    public String getFlagId() {
        // A null or empty conditionId selects the order branch. For example, no id and order 2
        // gives "2".
        if (!(conditionId == null || conditionId.isEmpty())) {
            return conditionId;
        } else {
            // This logs at info level on every call without an id, with the condition format, so
            // repeated calls on a new condition log repeatedly.
            LogUtil.info(TAG, "getConditionId: conditionId is null or empty. conditionFormat=" + conditionFormat);
            return String.valueOf(order);
        }
    }

    // Invoked by subclass constructors, because Jackson does not write the consumed "type" id into
    // this field.
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The label is fixed to "AbstractCreateConditionReq" for every subclass. Subclasses that
        // override this method append it after their own fields.
        return "AbstractCreateConditionReq{userId='" + userId + "', conditionId='" + conditionId
                + "', conditionFormat='" + conditionFormat + "', order=" + order + ", additionalConditionReqs="
                + additionalConditionReqs + ", updateAdditionalConditionReqs=" + updateAdditionalConditionReqs
                + ", type='" + type + "'}";
    }
}
