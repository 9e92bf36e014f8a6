/*
 * Holds one scene content record: a logic string, a TimeRange, and lists of condition and action
 * UI info. Each field is read and written through plain accessors with no checks, and after the
 * no-argument constructor every field is null until its setter runs.
 */
package com.hihonor.magichome.scene.data.scene;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRange;
import com.hihonor.magichome.scene.data.condition.ConditionUiInfo;
import com.hihonor.magichome.scene.data.action.ActionUiInfo;

import java.util.List;

@Keep
public class Content {
    private String logic;
    private TimeRange timeRange;
    private List<ConditionUiInfo> conditionList;
    private List<ActionUiInfo> actionList;

    public Content() {
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<ActionUiInfo> getActionList() {
        return actionList;
    }

    public List<ConditionUiInfo> getConditionList() {
        return conditionList;
    }

    public String getLogic() {
        return logic;
    }

    public TimeRange getTimeRange() {
        return timeRange;
    }

    public void setActionList(List<ActionUiInfo> actionListInfo) {
        this.actionList = actionListInfo;
    }

    public void setConditionList(List<ConditionUiInfo> conditionListInfo) {
        this.conditionList = conditionListInfo;
    }

    public void setLogic(String logic) {
        this.logic = logic;
    }

    public void setTimeRange(TimeRange timeRange) {
        this.timeRange = timeRange;
    }

    @Override
    public String toString() {
        return "Content{" + "logic='" + logic + '\'' + ", timeRange=" + timeRange
                + ", conditionList=" + conditionList + ", actionList=" + actionList + '}';
    }
}
