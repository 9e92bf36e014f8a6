/*
 * Abstract base for discover-scene trigger conditions. Jackson deserializes each one into one of
 * five subclasses chosen by the "type" property, and each subclass converts itself into an
 * EventCapability. It carries an order value, a version checked by isSupport, and a nested list of
 * additional conditions typed through AbstractDiscoverAdditionalConditionBO. Keep marks the class
 * to be retained by the Android code shrinker, which matters because Jackson binds it
 * reflectively.
 */
package com.hihonor.magichome.discover.model.bo;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.scene.base.model.base.event.DefaultConditionBo;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;

import java.io.Serializable;
import java.util.List;

/**
 * A missing or unlisted type falls back to DefaultConditionBo. Jackson consumes the type id, so
 * subclass constructors call setType themselves.
 */
@Keep
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type",
    defaultImpl = DefaultConditionBo.class)
@JsonSubTypes({
    @JsonSubTypes.Type(name = "hand", value = DiscoverHandConditionBO.class),
    @JsonSubTypes.Type(name = "device", value = DiscoverDeviceConditionBO.class),
    @JsonSubTypes.Type(name = "schedule", value = DiscoverScheduleConditionBO.class),
    @JsonSubTypes.Type(name = "gps", value = DiscoverGpsConditionBO.class),
    @JsonSubTypes.Type(name = "phone", value = DiscoverPhoneConditionBO.class)
})
public abstract class AbstractDiscoverConditionBO implements Serializable {

    private static final long serialVersionUID = -4329367039184956355L;

    private String conditionId;

    private String type;

    private String userId;

    private Integer order;

    private String conditionFormat;

    // Public, unlike the other fields, so code can change it directly without going through
    // setParam.
    public String param;

    public String eventId;

    private Integer version;
    // Each element's concrete class is chosen from its own "type" property using
    // AbstractDiscoverAdditionalConditionBO's subtype list, not this class's list.
    private List<AbstractDiscoverAdditionalConditionBO> additionalConditionReqs;

    /**
     * convert
     *
     * @return capability
     */
    public abstract EventCapability convertCapability();

    // Null, 0 and 1 pass; DiscoverDeviceConditionBO widens this to accept 2 and 3.
    public boolean isSupport() {
        return null == version || version == 0 || version == 1;
    }

    public String getConditionId() {
        return conditionId;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getConditionFormat() {
        return conditionFormat;
    }

    public void setConditionFormat(String conditionFormat) {
        this.conditionFormat = conditionFormat;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public List<AbstractDiscoverAdditionalConditionBO> getAdditionalConditionReqs() {
        return additionalConditionReqs;
    }

    public void setAdditionalConditionReqs(
        List<AbstractDiscoverAdditionalConditionBO> additionalConditionReqs) {
        this.additionalConditionReqs = additionalConditionReqs;
    }
}
