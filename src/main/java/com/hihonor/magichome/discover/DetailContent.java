/*
 * Describes a discovered scene's body as a list of actions, a list of conditions, a logic string
 * and an optional TimeRange. It is plain data with no checks.
 */
package com.hihonor.magichome.discover;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRange;
import com.hihonor.magichome.scene.data.condition.ConditionUiInfo;
import com.hihonor.magichome.scene.data.action.ActionUiInfo;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DetailContent {
    /**
     * Both lists start empty rather than null, so a fresh object can be iterated at once. The
     * setters accept null and replace the list, after which the getters return it as given.
     */
    private List<ActionUiInfo> actionList = new ArrayList<>();
    private List<ConditionUiInfo> conditionList = new ArrayList<>();
    /**
     * logic and timeRange have no default and stay null until set.
     */
    private String logic;
    private TimeRange timeRange;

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

    public void setActionList(List<ActionUiInfo> actionList) {
        this.actionList = actionList;
    }

    public void setConditionList(List<ConditionUiInfo> conditionList) {
        this.conditionList = conditionList;
    }

    public void setLogic(String logic) {
        this.logic = logic;
    }

    public void setTimeRange(TimeRange timeRange) {
        this.timeRange = timeRange;
    }
}
