/*
 * Base of the additional condition payloads that action and condition requests nest in their
 * lists. The JSON "type" property picks one of six subclasses: device, phone, app, time, weather
 * or gps. Each subclass constructor writes its own name into the type field, and @FiledValues
 * accepts the same six names.
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.scene.base.model.base.validation.FiledValues;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

@JsonSubTypes({
        @JsonSubTypes.Type(name = "device", value = UpdateDeviceAdditionalConditionReq.class),
        @JsonSubTypes.Type(name = "phone", value = UpdatePhoneAdditionalConditionReq.class),
        @JsonSubTypes.Type(name = "app", value = UpdateAppAdditionalConditionReq.class),
        @JsonSubTypes.Type(name = "time", value = UpdateTimeAdditionalConditionReq.class),
        @JsonSubTypes.Type(name = "weather", value = UpdateWeatherAdditionalConditionReq.class),
        @JsonSubTypes.Type(name = "gps", value = UpdateGpsAdditionalConditionReq.class)
})
@JsonTypeInfo(
        include = JsonTypeInfo.As.PROPERTY,
        property = "type",
        use = JsonTypeInfo.Id.NAME
)
public abstract class AbstractUpdateAdditionalConditionReq implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 6558798480073384905L;

    /**
     * userId
     */
    private String userId;
    /**
     * additionalConditionId
     */
    private String additionalConditionId;
    /**
     * type
     */
    @FiledValues(in = {"device", "phone",
            "app", "time",
            "weather", "gps"},
            message = "additionalCondition类型不匹配")
    private String type;

    // @NotBlank rejects null, empty and whitespace-only text, so every subtype must carry a format
    // string.
    @NotBlank
    private String additionalConditionFormat;

    // Runs before Jackson fills any field, so type already holds the subtype name when the field
    // values arrive.
    public void setType(String type) {
        this.type = type;
    }

}
