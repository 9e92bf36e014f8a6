/*
 * Abstract base for scene trigger events, read by Jackson, which uses the "capabilityType"
 * property to pick one of the five listed subclasses. Each subclass turns itself into an
 * AbstractConditionReq through convertDto. TriggerVO wraps one of these and reads its
 * capabilityType and support status.
 */
package com.hihonor.magichome.scene.ui.entity;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.scene.domain.SceneConstant;
import com.hihonor.magichome.scene.infrastructure.entity.common.AbstractConditionReq;
import com.hihonor.magichome.scene.ui.device.DeviceEventCapability;
import com.hihonor.magichome.scene.ui.location.GpsEventCapability;
import com.hihonor.magichome.scene.ui.schedule.ScheduleEventCapability;
import com.hihonor.magichome.scene.ui.system.SystemEventCapability;

/**
 * EventCapability的实体类
 */
@Keep
@JsonSubTypes({
        // "hand" must stay equal to the value HandEventCapability sets in its constructor and the
        // value TriggerVO.isHandEvent compares against, or manual triggers stop being recognised.
        @JsonSubTypes.Type(name = "hand", value = HandEventCapability.class),
        @JsonSubTypes.Type(name = "phone", value = SystemEventCapability.class),
        @JsonSubTypes.Type(name = "schedule", value = ScheduleEventCapability.class),
        @JsonSubTypes.Type(name = "device", value = DeviceEventCapability.class),
        @JsonSubTypes.Type(name = "gps", value = GpsEventCapability.class)
})
@JsonTypeInfo(property = "capabilityType", use = JsonTypeInfo.Id.NAME)
public abstract class EventCapability implements ISceneCapability {
    /**
     * 场景 capability 类型
     */
    public String capabilityType;

    // Starts as Normal, so an event built without a status value counts as supported.
    public SceneConstant.EcaSupportStatus status = SceneConstant.EcaSupportStatus.Normal;

    /**
     * 获取 capability 类型
     *
     * @return 类型
     */
    public String getCapabilityType() {
        return capabilityType;
    }

    /**
     * 场景转换 dto
     *
     * @return AbstractConditionReq
     */
    public abstract AbstractConditionReq convertDto();

    /**
     * 获取状态枚举
     *
     * @return 状态
     */
    public SceneConstant.EcaSupportStatus getStatus() {
        return status;
    }

    /**
     * 设置类型
     *
     * @param capabilityType 类型
     */
    public void setCapabilityType(String capabilityType) {
        this.capabilityType = capabilityType;
    }

    /**
     * 设置状态
     *
     * @param status 状态变量
     */
    public void setStatus(SceneConstant.EcaSupportStatus status) {
        this.status = status;
    }
}
