/*
 * Base type for scene trigger capabilities, which Jackson deserializes polymorphically. The JSON
 * property "capabilityType" picks one of the seven registered subclasses by name; for example
 * "gps" yields a GpsEventCapability. Each subclass turns itself into a condition request through
 * convertDto. The support status starts as Normal and is changed only through setStatus.
 */
package com.hihonor.magichome.scene.base.model.base.event;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.base.model.base.ISceneCapability;
import com.hihonor.magichome.scene.event.device.DeviceEventCapability;
import com.hihonor.magichome.scene.event.gps.GpsEventCapability;
import com.hihonor.magichome.scene.event.hand.HandEventCapability;
import com.hihonor.magichome.scene.event.nfctouch.NfcTouchEventCapability;
import com.hihonor.magichome.scene.event.phone.base.SystemEventCapability;
import com.hihonor.magichome.scene.event.schedule.ScheduleEventCapability;
import com.hihonor.magichome.scene.template.timecondition.TimeConditionEventCapability;

/**
 * 触发条件能力抽象类
 */
@JsonSubTypes({
        // Type names must match the capabilityType value exactly, case included. "NfcTouch" starts
        // with an upper-case letter unlike the others, so JSON must use that spelling.
        @JsonSubTypes.Type(value = HandEventCapability.class, name = "hand"),
        @JsonSubTypes.Type(value = SystemEventCapability.class, name = "phone"),
        @JsonSubTypes.Type(value = ScheduleEventCapability.class, name = "schedule"),
        @JsonSubTypes.Type(value = DeviceEventCapability.class, name = "device"),
        @JsonSubTypes.Type(value = GpsEventCapability.class, name = "gps"),
        @JsonSubTypes.Type(value = TimeConditionEventCapability.class, name = "timeCondition"),
        @JsonSubTypes.Type(value = NfcTouchEventCapability.class, name = "NfcTouch")
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "capabilityType")
@Keep
public abstract class EventCapability implements ISceneCapability {

    /**
     * 自动化触发条件类型
     */
    private String capabilityType;

    /**
     * 自动化支持状态，该字段用于标识该触发条件是否正常支持
     */
    private SceneConstant.EcaSupportStatus status = SceneConstant.EcaSupportStatus.Normal;

    // Each concrete capability builds its own request subtype from its fields.
    public abstract AbstractConditionReq convertDto();
    public String getCapabilityType() {
        return capabilityType;
    }

    public SceneConstant.EcaSupportStatus getStatus() {
        return status;
    }

    public void setCapabilityType(String capabilityType) {
        this.capabilityType = capabilityType;
    }

    // Marks whether this trigger still works normally; a newly created or deserialized instance
    // keeps Normal unless JSON or a caller sets another value.
    public void setStatus(SceneConstant.EcaSupportStatus status) {
        this.status = status;
    }
}
