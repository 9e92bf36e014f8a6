package com.hihonor.magichome.scene.ui.entity;

/**
 * 条件的实体类
 *
 */
public final class ConditionVO<D extends ConditionCapability> {

    /**
     * flag
     */
    public String flag;

    /**
     * conditionCapability
     */
    public D conditionCapability;

    /**
     * conditionId
     */
    public String conditionId;

    /**
     * 默认构造方法
     */
    public ConditionVO() {
    }


    /**
     * 获取 conditionCapability属性
     *
     * @return conditionCapability属性
     */
    public D getConditionCapability() {
        // May be null. ActionVO's status check skips null capabilities, but TriggerVO's does not.
        return conditionCapability;
    }

    /**
     * 获取 conditionId属性
     *
     * @return conditionId属性
     */
    public String getConditionId() {
        return conditionId;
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
     * 设置 conditionCapability属性变量
     *
     * @param conditionCapability conditionCapability属性变量
     */
    public void setConditionCapability(D conditionCapability) {
        this.conditionCapability = conditionCapability;
    }

    /**
     * 设置 conditionId属性变量
     *
     * @param conditionId conditionId属性变量
     */
    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }


    /**
     * 设置 flag属性变量
     *
     * @param flag flag属性变量
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }
}
