/*
 * Builds the capsule sentence for a ZenMode condition from three parts: a fixed prefix, a black
 * capsule with the state name looked up from the event id, and a fixed suffix. The same three
 * parts are joined into the condition's stored format. Tapping the capsule opens a single-choice
 * panel. Choosing an option updates the condition, switches its event id and marks the scene
 * layout as changed.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchzenmodeaddc;

import android.content.Context;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.BaseUpdateAdditionCondition;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.utils.StringUtil;

public class SwitchZenModeCapsuleView extends BaseUpdateAdditionCondition {
    public static void render(SceneLayoutContext sceneContext, CapsuleTextViewV2 capsuleView, PhoneAdditionalConditionBO bo) {
        Context context = capsuleView.getContext();
        capsuleView.appendText(StringUtil.getLocalizedString(context, R.string.scene_system_vibration_disturb_no_on));
        // The capsule's click handler captures context, sceneContext and bo, so a later pick edits
        // this same condition object.
        capsuleView.appendBlackCapsuleText(SingleChoiceType.getAdditionalName(bo.getEventId()), bo,
                contentBO -> singleChoiceClick(context, sceneContext, bo));
        capsuleView.appendText(StringUtil.getLocalizedString(context, R.string.scene_new_condition_time_app_state_sub));
        // Rebuilds the text from the same two resources and event id used by the appends above, so
        // the stored format equals the shown text; editing only one side makes them drift apart.
        bo.updateAdditionalConditionFormat(context, StringUtil.getLocalizedString(context, R.string.scene_system_vibration_disturb_no_on) +
                SingleChoiceType.getAdditionalName(bo.getEventId()) + StringUtil.getLocalizedString(context, R.string.scene_new_condition_time_app_state_sub));
    }

    /**
     * 自定义弹窗选择
     */
    private static void singleChoiceClick(Context context, SceneLayoutContext sceneContext, PhoneAdditionalConditionBO bo) {
        // The choice list is derived from the condition's current event id at the time of the tap.
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(context, SingleChoiceType.getSwitchZenModeStatusChoiceInfo(bo.getEventId()), data -> {
            // This runs before setEventId, so updateAdditionCondition receives the condition while
            // it still holds its old event id.
            updateAdditionCondition(sceneContext, bo);
            bo.setEventId(data.getEventId());
            // Flags the scene as modified only after the new event id is in place.
            sceneContext.setHasChange();
        });
    }
}
