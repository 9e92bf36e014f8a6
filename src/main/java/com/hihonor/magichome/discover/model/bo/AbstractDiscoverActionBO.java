/*
 * Abstract base for discover-scene actions that Jackson deserializes polymorphically: the "type"
 * property picks one of the listed subclasses, and each subclass turns itself into an
 * ActionCapability through convertCapability. The fields hold what every action kind shares, plus
 * a list of additional conditions whose elements are chosen by their own "type" property.
 * isSupport gates an action on its version field, and getSelected reports a missing flag as false.
 */
package com.hihonor.magichome.discover.model.bo;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.action.DefaultActionBo;

import java.io.Serializable;
import java.util.List;

/**
 * Jackson reads the "type" property to choose the concrete class, and falls back to
 * DefaultActionBo when the property is absent or names no listed subtype. The type id is not
 * marked visible, so Jackson consumes it and does not pass it to setType; subclass constructors
 * set the field themselves.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY,
    property = "type", defaultImpl = DefaultActionBo.class)
@JsonSubTypes({
    // A new action kind needs an entry here and a matching subclass whose constructor passes the
    // same name to setType, as DiscoverDeviceActionBO does with "device".
    @JsonSubTypes.Type(name = "next_scene", value = DiscoverNextSceneActionBO.class),
    @JsonSubTypes.Type(name = "device", value = DiscoverDeviceActionBO.class),
    @JsonSubTypes.Type(name = "push", value = DiscoverPushActionBO.class),
    @JsonSubTypes.Type(name = "switch_scene", value = DiscoverSwitchSceneActionBO.class),
    @JsonSubTypes.Type(name = "phone", value = DiscoverPhoneActionBO.class),
})
public abstract class AbstractDiscoverActionBO implements Serializable {
    private static final long serialVersionUID = 7453216539844663164L;

    private String type;

    private String actionId;

    private String userId;

    private Integer order;

    private String param;

    private Long delayMills;

    private Integer version;

    private String actionFormat;

    private Boolean selected;

    private List<AbstractDiscoverAdditionalConditionBO> additionalConditionReqs;

    /**
     * convert
     *
     * @return capability
     */
    public abstract ActionCapability convertCapability();

    // Accepts a missing version or the versions 0 and 1 only. The null test comes first so the
    // Integer comparisons never unbox null. Example: version 2 returns false here, but
    // DiscoverDeviceActionBO overrides this and accepts it.
    public boolean isSupport() {
        return null == version || version == 0 || version == 1;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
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

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public Long getDelayMills() {
        return delayMills;
    }

    public void setDelayMills(Long delayMills) {
        this.delayMills = delayMills;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getActionFormat() {
        return actionFormat;
    }

    public void setActionFormat(String actionFormat) {
        this.actionFormat = actionFormat;
    }

    // Returns FALSE when the flag was never set, so callers can unbox the result without a null
    // check.
    public Boolean getSelected() {
        if (selected == null) {
            return Boolean.FALSE;
        }
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public List<AbstractDiscoverAdditionalConditionBO> getAdditionalConditionReqs() {
        return additionalConditionReqs;
    }

    public void setAdditionalConditionReqs(
        List<AbstractDiscoverAdditionalConditionBO> additionalConditionReqs) {
        this.additionalConditionReqs = additionalConditionReqs;
    }
}
