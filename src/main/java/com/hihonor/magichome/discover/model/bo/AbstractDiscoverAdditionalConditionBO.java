/*
 * Abstract base for additional conditions attached to discover actions and conditions. Jackson
 * deserializes each one into one of six subclasses chosen by its "type" property. Each subclass
 * supplies convertCapability to produce a ConditionCapability, and isSupport filters entries by
 * version.
 */
package com.hihonor.magichome.discover.model.bo;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.DefaultAdditionalConditionBo;

import java.io.Serializable;

/**
 * A missing or unlisted "type" value falls back to DefaultAdditionalConditionBo. Jackson consumes
 * the type id, so the type field is filled by subclass constructors such as
 * DiscoverAppAdditionalConditionBO's.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY,
    property = "type", defaultImpl = DefaultAdditionalConditionBo.class)
@JsonSubTypes({
    // "device" is also a type name under the action and condition bases. Here it is resolved only
    // against this list, which applies when the declared target type is this class, as in the
    // additionalConditionReqs lists.
    @JsonSubTypes.Type(name = "device", value = DiscoverDeviceAdditionalConditionBO.class),
    @JsonSubTypes.Type(name = "phone", value = DiscoverPhoneAdditionalConditionBO.class),
    @JsonSubTypes.Type(name = "app", value = DiscoverAppAdditionalConditionBO.class),
    @JsonSubTypes.Type(name = "time", value = DiscoverTimeAdditionalConditionBO.class),
    @JsonSubTypes.Type(name = "weather", value = DiscoverWeatherAdditionalConditionBO.class),
    @JsonSubTypes.Type(name = "gps", value = DiscoverGpsAdditionalConditionBO.class),
})
public abstract class AbstractDiscoverAdditionalConditionBO implements Serializable {

    private static final long serialVersionUID = -4116993300356263511L;

    private String additionalConditionId;

    private String type;

    private String serviceId;

    private String userId;

    private Integer version;

    private String additionalConditionFormat;

    /**
     * convert
     *
     * @return capability
     */
    public abstract ConditionCapability convertCapability();

    // Same rule as the action base: null, 0 or 1 pass and any other value, such as 3, fails.
    // DiscoverAppAdditionalConditionBO and DiscoverDeviceAdditionalConditionBO keep it unchanged.
    public boolean isSupport() {
        return null == version || version == 0 || version == 1;
    }

    public String getAdditionalConditionId() {
        return additionalConditionId;
    }

    public void setAdditionalConditionId(String additionalConditionId) {
        this.additionalConditionId = additionalConditionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    // Two subclasses redeclare serviceId and override this getter and setter. For them this field
    // stays unset, and reads and writes go to the subclass copy.
    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getAdditionalConditionFormat() {
        return additionalConditionFormat;
    }

    public void setAdditionalConditionFormat(String additionalConditionFormat) {
        this.additionalConditionFormat = additionalConditionFormat;
    }
}
