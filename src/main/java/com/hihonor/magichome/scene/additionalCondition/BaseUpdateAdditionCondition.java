/*
 * Finds the action or condition that owns a given additional condition and flips that owner's
 * update-additional-condition flag. The search runs over the sub-scenes of the scene detail held
 * by the layout context. Within each sub-scene it checks actions first, then conditions, and stops
 * at the first owner found. A condition whose parent type is "none" is standalone, so nothing is
 * searched or toggled. Subclasses such as the GPS capsule view call it after an edit.
 */
package com.hihonor.magichome.scene.additionalCondition;

import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

/**
 * 附加条件刷新逻辑
 *
 */
public class BaseUpdateAdditionCondition {
    private static final String TAG = "BaseUpdateAdditionCondition";

    public static void updateAdditionCondition(SceneLayoutContext sceneContext, AbstractAdditionalConditionBO bo) {
        // Parent type "none" marks a condition with no owning action or condition, so there is no
        // flag to flip.
        if ("none".equals(bo.getParentType())) {
            // 独立的附加条件不需要刷新
        } else {
            // 找到所属的动作或条件，翻转其刷新标记
            SceneDetailDto sceneDetailDto = sceneContext.getSceneDetailDto();
            // With no scene detail or no sub-scenes there is no owner to find; the call only logs
            // a warning and leaves every flag unchanged.
            if (sceneDetailDto == null) {
                LogUtil.logWarn(TAG, "updateAdditionalCondition: detailDto is null");
                return;
            }
            List<SubSceneBO> subSceneBOS = sceneDetailDto.getSubSceneList();
            if (ListUtil.isEmpty(subSceneBOS)) {
                LogUtil.logWarn(TAG, "updateAdditionalCondition: subSceneBOS is null");
                return;
            }
            // Each sub-scene's actions are scanned before its conditions, so an action owner in
            // sub-scene 0 is found before a condition owner in the same sub-scene.
            for (int i = 0; i < subSceneBOS.size(); i++) {
                SubSceneBO subSceneBO = subSceneBOS.get(i);
                List<AbstractActionBO> actionList = subSceneBO.getActionList();
                if (ListUtil.isNotEmpty(actionList)) {
                    for (int j = 0; j < actionList.size(); j++) {
                        AbstractActionBO actionBO = actionList.get(j);
                        List<AbstractAdditionalConditionBO> additionalConditionBOS = actionBO.getAdditionalConditionList();
                        if (ListUtil.isNotEmpty(additionalConditionBOS)) {
                            for (int k = 0; k < additionalConditionBOS.size(); k++) {
                                // Matching uses reference identity, so an equal but separate copy
                                // of the condition is never matched.
                                if (additionalConditionBOS.get(k) == bo) {
                                    // The flag is inverted rather than set, so each call changes
                                    // its value: two calls for the same condition put it back
                                    // where it started. Returning here ends the whole search after
                                    // the first owner.
                                    actionBO.setUpdateAdditionalCondition(!actionBO.isUpdateAdditionalCondition());
                                    return;
                                }
                            }
                        }
                    }
                }
                List<AbstractConditionBO> conditionBOS = subSceneBO.getConditionList();
                if (ListUtil.isNotEmpty(conditionBOS)) {
                    for (int j = 0; j < conditionBOS.size(); j++) {
                        AbstractConditionBO conditionBO = conditionBOS.get(j);
                        List<AbstractAdditionalConditionBO> additionalConditionBOS = conditionBO.getAdditionalConditionList();
                        if (ListUtil.isNotEmpty(additionalConditionBOS)) {
                            for (int k = 0; k < additionalConditionBOS.size(); k++) {
                                if (additionalConditionBOS.get(k) == bo) {
                                    conditionBO.setUpdateAdditionalCondition(!conditionBO.isUpdateAdditionalCondition());
                                    return;
                                }
                            }
                        }
                    }
                }

            }
        }
    }
}
