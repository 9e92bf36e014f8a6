/*
 * Abstract base for scene conditions, read by Jackson, which uses the "capabilityType" property to
 * pick one of the three listed subclasses. Each subclass turns itself into an
 * AbstractAdditionalConditionReq through convertDto. The status field starts as Normal, but
 * getSupportStatus comes from ISceneCapability, which returns Normal unless a subclass overrides
 * it.
 */
package com.hihonor.magichome.scene.ui.entity;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.scene.domain.SceneConstant;
import com.hihonor.magichome.scene.infrastructure.entity.common.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.ui.effectset.EffectiveSetConditionCapability;
import com.hihonor.magichome.scene.ui.location.GpsConditionCapability;
import com.hihonor.magichome.scene.ui.system.SystemConditionCapability;

/**
 * condition 实体类
 */
@Keep
@JsonSubTypes({
        // The names map only within this class; "phone" here picks SystemConditionCapability,
        // while the same name on the action and event bases picks their own subclasses.
        @JsonSubTypes.Type(name = "phone", value = SystemConditionCapability.class),
        @JsonSubTypes.Type(name = "schedule", value = EffectiveSetConditionCapability.class),
        @JsonSubTypes.Type(name = "gps", value = GpsConditionCapability.class)
})
@JsonTypeInfo(property = "capabilityType", use = JsonTypeInfo.Id.NAME)
public abstract class ConditionCapability implements ISceneCapability {

    /**
     * 场景 capability 类型
     */
    public String capabilityType;

    // Starts as Normal, so a condition built without a status value counts as supported.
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
     * 场景条件转换 dto
     *
     * @return AbstractAdditionalConditionReq
     */
    public abstract AbstractAdditionalConditionReq convertDto();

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
