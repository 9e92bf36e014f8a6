/*
 * Holds one extra condition: its id, a flag and the capability that evaluates it. ActionVO,
 * TriggerVO and SceneVO keep lists of these, and the action and trigger support checks read each
 * entry's capability status.
 */
package com.hihonor.magichome.scene.infrastructure.entity;

import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;

/**
 * 附加条件
 */
public final class ConditionVO<D extends ConditionCapability> {
    private String conditionId;

    private String flag;

    private D conditionCapability;

    public D getConditionCapability() {
        return conditionCapability;
    }

    public String getConditionId() {
        return conditionId;
    }

    public String getFlag() {
        return flag;
    }

    public void setConditionCapability(D conditionCapability) {
        this.conditionCapability = conditionCapability;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
