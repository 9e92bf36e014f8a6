/*
 * Base request for one additional condition attached to an action or condition, read from JSON by
 * Jackson. The "type" property selects one of six subclasses: device, phone, app, time, weather or
 * gps. Each subclass constructor stores its own name through setType, because Jackson consumes the
 * type id instead of setting the field. Bean Validation requires a non-blank format. getFlagId
 * returns the id when present, otherwise the order as text, so new and existing entries can both
 * be keyed.
 */
package com.hihonor.magichome.scene.infrastructure.entity.common;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.scene.infrastructure.validation.FiledValues;

import javax.validation.constraints.NotBlank;

/**
 * 动作的 附加条件
 */
@JsonSubTypes(value = {@JsonSubTypes.Type(name = "device", value = DeviceAdditionalConditionReq.class),
        @JsonSubTypes.Type(name = "phone", value = PhoneAdditionalConditionReq.class),
        @JsonSubTypes.Type(name = "app", value = AppAdditionalConditionReq.class),
        @JsonSubTypes.Type(name = "time", value = TimeAdditionalConditionReq.class),
        @JsonSubTypes.Type(name = "weather", value = WeatherAdditionalConditionReq.class),
        @JsonSubTypes.Type(name = "gps", value = GpsAdditionalConditionReq.class),
}
)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "type")
public abstract class AbstractAdditionalConditionReq {
    public static final long serialVersionUID = -1821529710348222884L;
    /**
     * 约束id
     */
    public String additionalConditionId;
    /**
     * 约束内容
     */
    @NotBlank
    public String additionalConditionFormat;
    /**
     * 排列序号. 主要使用场景: 同类型的约束会有多个，需要有序
     */
    public Integer order = 1;

    /**
     * 约束类型，定义于 TypeEnum.AdditionalConditionType
     */
    @FiledValues
    public String type;

    /**
     * 获取标识:
     * 如果additionalConditionId不为空就取additionalConditionId;
     * 如果为空则取order
     */
    @JsonIgnore
    public String getFlagId() {
        // Same fallback as the action request. With no id and the default order of 1, the key is
        // "1". Two unsaved entries that share an order therefore share a key.
        if (!(additionalConditionId == null || additionalConditionId.isEmpty())) {
            return additionalConditionId;
        } else {
            return String.valueOf(order);
        }
    }

    // Called from each subclass constructor so that type matches the JSON discriminator.
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints only the id, type and format. Order is left out.
        return "AbstractCreateAdditionalConditionReq{additionalConditionId='" + additionalConditionId + "', type='"
                + type + "', additionalConditionFormat='" + additionalConditionFormat + "'}";
    }
}
