/*
 * Groups the AI actions and AI conditions of one sub-scene under its id, as lists that are stored
 * and returned by reference with no copying.
 */
package com.hihonor.magichome.scene.infrastructure.entity.simple;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AiSubScene {
    /**
     * Callers get this same list object back, so any change they make to it shows up here.
     */
    private List<AiAction> actionList;
    private List<AiCondition> conditionList;
    private String subSceneId;

    public List<AiAction> getActionList() {
        return actionList;
    }

    public List<AiCondition> getConditionList() {
        return conditionList;
    }

    public String getSubSceneId() {
        return subSceneId;
    }

    public void setActionList(List<AiAction> actionList) {
        this.actionList = actionList;
    }

    public void setConditionList(List<AiCondition> conditionList) {
        this.conditionList = conditionList;
    }

    public void setSubSceneId(String subSceneId) {
        this.subSceneId = subSceneId;
    }
}
