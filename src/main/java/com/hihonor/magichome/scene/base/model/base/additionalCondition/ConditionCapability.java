/*
 * Abstract capability model for an additional condition, read from JSON where "capabilityType"
 * selects one of four subclasses: phone, schedule, gps or ringModeCondition. Each instance starts
 * with status Normal. A subclass turns it into a request object through convertDto, the
 * counterpart of AbstractAdditionalConditionBO.convertCapability. @Keep guards the class against
 * removal or renaming during code shrinking.
 */
package com.hihonor.magichome.scene.base.model.base.additionalCondition;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.scene.additionalCondition.gps.GpsConditionCapability;
import com.hihonor.magichome.scene.additionalCondition.phone.SystemConditionCapability;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.EffectiveSetConditionCapability;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.base.model.base.ISceneCapability;
import com.hihonor.magichome.scene.template.ringmode.RingModeConditionCapability;

@JsonSubTypes({
        @JsonSubTypes.Type(
                value = SystemConditionCapability.class,
                name = "phone"
        ),
        @JsonSubTypes.Type(
                value = EffectiveSetConditionCapability.class,
                name = "schedule"
        ),
        @JsonSubTypes.Type(
                value = GpsConditionCapability.class,
                name = "gps"
        ),
        @JsonSubTypes.Type(
                value = RingModeConditionCapability.class,
                name = "ringModeCondition"
        ),
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "capabilityType")
@Keep
public abstract class ConditionCapability implements ISceneCapability {

    private String capabilityType;
    private SceneConstant.EcaSupportStatus status;

    public String getCapabilityType() {
        return capabilityType;
    }

    public void setCapabilityType(String capabilityType) {
        this.capabilityType = capabilityType;
    }

    public SceneConstant.EcaSupportStatus getStatus() {
        return status;
    }

    public void setStatus(SceneConstant.EcaSupportStatus status) {
        this.status = status;
    }

    public ConditionCapability() {
        // Status is Normal after construction and only changes through setStatus.
        this.status = SceneConstant.EcaSupportStatus.Normal;
    }

    public abstract AbstractAdditionalConditionReq convertDto();


}
