/*
 * Request-side form of an additional condition, read from JSON where the "type" property picks one
 * of four subclasses: phone, app, time or gps. It carries an optional condition id, a required
 * non-blank format text and an order that defaults to 1. getAdditionalConditionBo copies id,
 * format and type into a business object. getFlagId gives a usable key even when no id was
 * assigned.
 */
package com.hihonor.magichome.scene.base.model.base.additionalCondition;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.scene.additionalCondition.gps.GpsAdditionalConditionReq;
import com.hihonor.magichome.scene.additionalCondition.phone.AppAdditionalConditionReq;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionReq;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.TimeAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.validation.FiledValues;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = PhoneAdditionalConditionReq.class, name = "phone"),
        @JsonSubTypes.Type(value = AppAdditionalConditionReq.class, name = "app"),
        @JsonSubTypes.Type(value = TimeAdditionalConditionReq.class, name = "time"),
        @JsonSubTypes.Type(value = GpsAdditionalConditionReq.class, name = "gps"),
})
public abstract class AbstractAdditionalConditionReq implements Serializable {

    private static final long serialVersionUID = -1821529710348222884L;

    // Constrained by FiledValues to the six listed names, with the given message on mismatch.
    @FiledValues(
            in = {"device", "phone", "app", "time", "weather", "gps"},
            message = "type类型不匹配"
    )
    private String type;

    /**
     * 条件id，可能为空
     */
    public String additionalConditionId;

    /**
     * 具体的条件
     */
    @NotBlank
    public String additionalConditionFormat;

    /**
     * 序号
     */
    public Integer order = 1;

    public AbstractAdditionalConditionReq() {
    }

    // Returns null at this level, so a caller gets no object unless a subclass supplies one.
    public AbstractAdditionalConditionBO getAdditionalConditionBo() {
        return null;
    }

    public AbstractAdditionalConditionBO getAdditionalConditionBo(AbstractAdditionalConditionBO additionalConditionBO) {
        // Fills the passed object in place and returns the same instance. Only the id, format and
        // type are copied, and a null argument throws NullPointerException.
        additionalConditionBO.setAdditionalConditionId(additionalConditionId);
        additionalConditionBO.setAdditionalConditionFormat(additionalConditionFormat);
        additionalConditionBO.setType(type);
        return additionalConditionBO;
    }

    /**
     * 识别条件的id，无条件id时用序号
     *
     * @return String
     */
    @JsonIgnore
    public String getFlagId() {
        // A null or empty id falls back to the order. With no id and order 3 the key is "3"; with
        // the default order it is "1".
        if (additionalConditionId == null || additionalConditionId.isEmpty()) {
            return String.valueOf(order);
        }
        return additionalConditionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "AbstractCreateAdditionalConditionReq{" +
                "additionalConditionId='" + additionalConditionId + '\'' +
                ", type='" + type + '\'' +
                ", additionalConditionFormat='" + additionalConditionFormat + '\'' +
                '}';
    }
}
