/*
 * Holds one sub-scene's actions, trigger conditions, sub-scene-level additional conditions,
 * expression, id and index. checkParamValid works on the held lists in place. It rewrites time
 * conditions between "schedule" and "time_client" and clears the ids of what it rewrites. The
 * choice depends on whether any additional condition has a type other than "time", checked first
 * at sub-scene level and then per condition.
 */
package com.hihonor.magichome.scene.base.model.base.scene;

import android.text.TextUtils;

import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

/**
 * 子场景
 *
 */
public class SubSceneBO {
    private static final String TAG = SubSceneBO.class.getSimpleName();

    private List<AbstractActionBO> actionList;

    private List<AbstractAdditionalConditionBO> additionalConditionList;

    private List<AbstractConditionBO> conditionList;

    private String express;

    private String subSceneId;

    private int subSceneIndex;

    /**
     * Returns early, changing nothing, when there are no conditions or none is of type "schedule"
     * or "time_client".
     */
    private void checkTimeType() {
        if (ListUtil.isEmpty(conditionList)) {
            LogUtil.logWarn(TAG, "conditionList is empty return");
            return;
        }
        boolean hasTimeCondition = conditionList.stream()
                .anyMatch(bo -> TextUtils.equals(bo.getType(), "schedule")
                        || TextUtils.equals(bo.getType(), "time_client"));
        if (!hasTimeCondition) {
            LogUtil.logWarn(TAG, "conditionList has no schedule condition return");
            return;
        }
        // A non-"time" additional condition at sub-scene level takes precedence over each
        // condition's own additional conditions, which are then not consulted.
        boolean has = hasClientAdditionalCondition(additionalConditionList);
        if (has) {
            // Only "schedule" entries are converted here; conditions already "time_client" keep
            // their ids.
            for (AbstractConditionBO bo : conditionList) {
                if (TextUtils.equals("schedule", bo.getType())) {
                    bo.setConditionId(null);
                    LogUtil.logInfo(TAG, "change type to time_client");
                    bo.setType("time_client");
                }
            }
            // This list is non-empty here, because hasClientAdditionalCondition returned true for
            // it.
            List<AbstractAdditionalConditionBO> additionConditionList = additionalConditionList;
            for (AbstractAdditionalConditionBO bo : additionConditionList) {
                bo.setAdditionalConditionId(null);
            }
            return;
        }
        // No sub-scene-level client condition, so each time condition is judged on its own
        // additional conditions instead.
        for (AbstractConditionBO bo : conditionList) {
            if (!TextUtils.equals(bo.getType(), "time_client") && !TextUtils.equals(bo.getType(),
                    "schedule")) {
                continue;
            }
            // For example, a condition whose own list holds only "time" entries becomes
            // "schedule". With a "time" entry plus one of any other type, it becomes "time_client"
            // and both entries lose their ids.
            boolean hasClientCondition = hasClientAdditionalCondition(bo.getAdditionalConditionList());
            if (!hasClientCondition) {
                bo.setConditionId(null);
                bo.setType("schedule");
                LogUtil.logInfo(TAG, "change type to schedule");
            } else {
                LogUtil.logInfo(TAG, "change type to time_client");
                bo.setType("time_client");
                bo.setConditionId(null);
                List<AbstractAdditionalConditionBO> boList = bo.getAdditionalConditionList();
                for (AbstractAdditionalConditionBO subBo : boList) {
                    subBo.setAdditionalConditionId(null);
                }
            }
        }
    }

    /**
     * Returns true as soon as any entry's type differs from "time". Returns false for a null or
     * empty list, or when every entry is "time".
     */
    private boolean hasClientAdditionalCondition(List<AbstractAdditionalConditionBO> boList) {
        if (ListUtil.isEmpty(boList)) {
            return false;
        }
        for (AbstractAdditionalConditionBO bo : boList) {
            if (TextUtils.equals(bo.getType(), "time")) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * 校验参数
     * 主要是判断时间类型
     */
    public void checkParamValid() {
        checkTimeType();
    }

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

    public int getSubSceneIndex() {
        return subSceneIndex;
    }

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

    public void setSubSceneIndex(int subSceneIndex) {
        this.subSceneIndex = subSceneIndex;
    }
}
