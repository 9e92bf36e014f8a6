/*
 * Base model for IoT-backed scene conditions and the Jackson entry point for them. Jackson reads
 * the "subType" property to choose the concrete class: "AITime" gives AITimeConditionBo,
 * "AILocation" gives AILocationConditionBO, and any other or missing value falls back to
 * DefaultIotEvent.
 */
package com.hihonor.magichome.scene.event.iot.base;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.event.iot.aiLocation.AILocationConditionBO;
import com.hihonor.magichome.scene.event.iot.aiTime.AITimeConditionBo;
import com.hihonor.magichome.scene.iotsdk.bean.IotCapability;

/**
 * iot 事件model 的入口，所以IOT事件的子类会继承此类。其中{@link AITimeConditionBo},{@link AILocationConditionBO}对应的是两个事件子类。
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "subType", defaultImpl = DefaultIotEvent.class)
@JsonSubTypes({
        @JsonSubTypes.Type(name = "AITime", value = AITimeConditionBo.class),
        @JsonSubTypes.Type(name = "AILocation", value = AILocationConditionBO.class),
})
@Keep
@JsonTypeName("IOT_AI")
public class IOTEvent extends AbstractConditionBO {

    /**
     * 具体类型
     */
    private String subType;

    /**
     * 业务类型
     */
    private String businessType;

    @Override
    public EventCapability convertCapability() {
        return null;
    }

    // Describes this condition to the IoT layer from type, subType and businessType; a null
    // version is sent as 0.
    @Override
    public IotCapability.Ability getAbility() {
        return new IotCapability.Ability(getType(), subType, businessType, getVersion() == null ? 0 : getVersion());
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getSubType() {
        return subType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
