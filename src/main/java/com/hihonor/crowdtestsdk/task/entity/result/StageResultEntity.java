/*
 * Mutable bean for one stage's answer, made of its order, a type string and a result string.
 */
package com.hihonor.crowdtestsdk.task.entity.result;

/**
 * 通用做题数据实体类
 */
public class StageResultEntity {
    /**
     * Primitive, so an unset order reads as 0 rather than null, while the type and result strings
     * start null.
     */
    public int stageTaskOrder;
    public String stageTaskType;
    public String result;

    public String getResult() {
        return result;
    }

    public int getStageTaskOrder() {
        return stageTaskOrder;
    }

    public String getStageTaskType() {
        return stageTaskType;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStageTaskOrder(int stageTaskOrder) {
        this.stageTaskOrder = stageTaskOrder;
    }

    public void setStageTaskType(String stageTaskType) {
        this.stageTaskType = stageTaskType;
    }
}
