/*
 * One branch of a scene: its trigger conditions, additional conditions, actions, a logic
 * expression string and the branch ID. The accessors store and return list references as they are,
 * with no copy or null check. A caller that changes a list it passed in or got back therefore
 * changes this branch. This differs from SceneDetailDto, which copies its branch list.
 */
package com.hihonor.magichome.scene.infrastructure.entity.detail;

import java.util.List;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;

/**
 * 场景详情模型中的子场景
 */
public class SubSceneBO {

    /**
     * 场景动作列表
     */
    public List<AbstractActionBO> actionList;

    /**
     * 附加条件列表
     */
    public List<AbstractAdditionalConditionBO> additionalConditionList;

    /**
     * 触发条件列表
     */
    public List<AbstractConditionBO> conditionList;

    /**
     * 逻辑表达式
     */
    public String express;

    /**
     * 子场景ID
     */
    public String subSceneId;

    /**
     * Returns the stored reference, which may be null if the setter was never called.
     */
    public List<AbstractActionBO> getActionList() {
        return actionList;
    }

    public List<AbstractAdditionalConditionBO> getAdditionalConditionList() {
        return additionalConditionList;
    }

    public List<AbstractConditionBO> getConditionList() {
        return conditionList;
    }

    public String getExpress() {
        return express;
    }

    public String getSubSceneId() {
        return subSceneId;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list are seen
     * here.
     */
    public void setActionList(List<AbstractActionBO> actionList) {
        this.actionList = actionList;
    }

    public void setAdditionalConditionList(List<AbstractAdditionalConditionBO> additionalConditionList) {
        this.additionalConditionList = additionalConditionList;
    }

    public void setConditionList(List<AbstractConditionBO> conditionList) {
        this.conditionList = conditionList;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public void setSubSceneId(String subSceneId) {
        this.subSceneId = subSceneId;
    }
}
