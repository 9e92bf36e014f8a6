/*
 * Holds one trigger of a scene: the event capability, the conditions tied to this trigger, an
 * order for sorting, a flag and an id. getSupportStatus merges the event's status with the
 * statuses of those conditions into Normal or SCENE_SERVICE_PROBLEM. isHandEvent tells manual
 * triggers apart by the event's capabilityType.
 */
package com.hihonor.magichome.scene.ui.entity;

import com.hihonor.magichome.scene.domain.SceneConstant;
import com.hihonor.magichome.utils.ListUtil;

import java.util.List;

/**
 * Trigger 的实体类
 */
public final class TriggerVO<E extends EventCapability> {
    /**
     * condition
     */
    public List<ConditionVO<ConditionCapability>> conditionVoList;

    /**
     * order 排序用
     */
    public int order;

    /**
     * flag
     */
    public String flag;

    /**
     * eventCapability
     */
    public E eventCapability;

    /**
     * triggerId
     */
    public String triggerId;

    /**
     * 默认构造方法
     */
    public TriggerVO() {
    }

    /**
     * 获取 conditionVoList属性
     *
     * @return conditionVoList属性
     */
    public List<ConditionVO<ConditionCapability>> getConditionVoList() {
        return conditionVoList;
    }

    /**
     * 获取 eventCapability属性
     *
     * @return eventCapability属性
     */
    public E getEventCapability() {
        return eventCapability;
    }

    /**
     * 获取 flag属性
     *
     * @return flag属性
     */
    public String getFlag() {
        return flag;
    }

    /**
     * 获取 order属性
     *
     * @return order属性
     */
    public int getOrder() {
        return order;
    }

    /**
     * 获取状态枚举
     *
     * @return 枚举
     */
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        // Becomes true when at least one condition's capability reports anything other than
        // Normal.
        boolean conditionStatus = false;
        if (ListUtil.isNotEmpty(conditionVoList)) {
            // 都为Normal才为Normal
            conditionStatus = conditionVoList.stream().anyMatch(
                    conditionVO -> conditionVO.getConditionCapability()
                            .getSupportStatus() != SceneConstant.EcaSupportStatus.Normal);
        }

        // A missing event counts as a problem before any event status is read.
        if (null == eventCapability) {
            return SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM;
        }

        // Any non-Normal value, from the event or from a condition, is reported as
        // SCENE_SERVICE_PROBLEM. Example: a hand event with status Normal and no conditions gives
        // Normal.
        if (eventCapability.getSupportStatus() != SceneConstant.EcaSupportStatus.Normal
                || conditionStatus) {
            return SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM;
        }

        return SceneConstant.EcaSupportStatus.Normal;
    }

    /**
     * 获取 triggerId属性
     *
     * @return triggerId属性
     */
    public String getTriggerId() {
        return triggerId;
    }

    /**
     * 判断是否由人触发
     *
     * @return 是否由人触发
     */
    public boolean isHandEvent() {
        // With no event this is not treated as a manual trigger.
        if (eventCapability == null) {
            return false;
        }
        // Compares the capabilityType field rather than the class; calling equals on the literal
        // gives false instead of throwing when capabilityType is null.
        return "hand".equals(eventCapability.getCapabilityType());
    }

    /**
     * 设置 conditionVoList属性变量
     *
     * @param conditionVoList conditionVoList属性变量
     */
    public void setConditionVoList(List<ConditionVO<ConditionCapability>> conditionVoList) {
        this.conditionVoList = conditionVoList;
    }

    /**
     * 设置 eventCapability属性变量
     *
     * @param eventCapability eventCapability属性变量
     */
    public void setEventCapability(E eventCapability) {
        this.eventCapability = eventCapability;
    }

    /**
     * 设置 flag属性变量
     *
     * @param flag flag属性变量
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * 设置 order属性变量
     *
     * @param order order属性变量
     */
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * 设置 triggerId属性变量
     *
     * @param triggerId triggerId属性变量
     */
    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }
}
