/*
 * Groups the actions, conditions and additional conditions of one sub-scene under its id, together
 * with an express string. All of them are stored and returned by reference.
 */
package com.hihonor.magichome.scene.infrastructure.entity.simple;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SubScene {
    /**
     * getActionList hands back this same list object, so a caller that changes it changes this
     * sub-scene.
     */
    private List<Action> actionList;
    private List<AdditionalCondition> additionalConditionList;
    private List<Condition> conditionList;
    /**
     * Kept as a raw string; nothing here parses it or checks it against conditionList.
     */
    private String express;
    private String subSceneId;

    public List<Action> getActionList()
    {
        return actionList;
    }

    public List<AdditionalCondition> getAdditionalConditionList()
    {
        return additionalConditionList;
    }

    public List<Condition> getConditionList()
    {
        return conditionList;
    }

    public String getExpress()
    {
        return express;
    }

    public String getSubSceneId()
    {
        return subSceneId;
    }

    public void setActionList(List<Action> actionList)
    {
        this.actionList = actionList;
    }

    public void setAdditionalConditionList(List<AdditionalCondition> additionalConditionList)
    {
        this.additionalConditionList = additionalConditionList;
    }

    public void setConditionList(List<Condition> conditionList)
    {
        this.conditionList = conditionList;
    }

    public void setExpress(String express)
    {
        this.express = express;
    }

    public void setSubSceneId(String subSceneId)
    {
        this.subSceneId = subSceneId;
    }
}
