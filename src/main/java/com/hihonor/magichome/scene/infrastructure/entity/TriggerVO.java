/*
 * Holds one trigger of a scene: the event capability that fires it, its id, flag and order, and
 * the extra conditions attached to it. getSupportStatus combines the event's status with its
 * conditions' statuses. isHandEvent tells whether the event's capability type is "hand".
 */
package com.hihonor.magichome.scene.infrastructure.entity;

import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.utils.ListUtil;

import java.util.List;
import java.util.Objects;

/**
 * 触发器
 */
public final class TriggerVO<E extends EventCapability> {
    private String triggerId;

    private String flag;

    /**
     * May be null; getSupportStatus then reports SCENE_SERVICE_PROBLEM and isHandEvent returns
     * false.
     */
    private E eventCapability;

    // 执行顺序
    private int order;

    // 触发器附加条件
    private List<ConditionVO<ConditionCapability>> conditionVoList;

    public List<ConditionVO<ConditionCapability>> getConditionVoList() {
        return conditionVoList;
    }

    public E getEventCapability() {
        return eventCapability;
    }

    public String getFlag() {
        return flag;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Returns SCENE_SERVICE_PROBLEM when the event capability is null or not Normal, or when any
     * attached condition's capability is not Normal. A null or empty condition list adds no
     * problem, so a Normal event with no conditions gives Normal.
     */
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        boolean conditionStatus = false;
        if (ListUtil.isNotEmpty(conditionVoList)) {
            conditionStatus = this.conditionVoList.stream().anyMatch(
                conditionVO -> conditionVO.getConditionCapability().getSupportStatus() != SceneConstant.EcaSupportStatus.Normal);
        }
        if (Objects.isNull(this.eventCapability) || this.eventCapability
            .getSupportStatus() != SceneConstant.EcaSupportStatus.Normal || conditionStatus) {
            return SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM;
        }
        return SceneConstant.EcaSupportStatus.Normal;
    }

    public String getTriggerId() {
        return triggerId;
    }

    /**
     * Matches the exact, case-sensitive type "hand"; calling equals on the literal keeps a null
     * type from throwing.
     */
    public boolean isHandEvent() {
        return eventCapability == null ? false : "hand".equals(eventCapability.getCapabilityType());
    }

    public void setConditionVoList(List<ConditionVO<ConditionCapability>> conditionVoList) {
        this.conditionVoList = conditionVoList;
    }

    public void setEventCapability(E eventCapability) {
        this.eventCapability = eventCapability;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }
}
