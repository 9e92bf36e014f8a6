/*
 * Draws a ring mode condition as a capsule line and lets the user switch between ring modes.
 * render writes a localized label and then a black capsule with the name for the condition's
 * current event id. Tapping the capsule opens a single choice panel. The picked choice's event id
 * is written back into the same condition object, and the layout is then flagged as changed. The
 * render service and the view holder both call render, so the two paths draw the same capsule.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchringermodeaddc;

import android.content.Context;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.BaseUpdateAdditionCondition;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.utils.StringUtil;

public class SwitchRingerModeCapsuleView extends BaseUpdateAdditionCondition {
    public static void render(SceneLayoutContext sceneLayoutContext, CapsuleTextViewV2 capsuleTextViewV2, PhoneAdditionalConditionBO bo) {
        final Context context = capsuleTextViewV2.getContext();
        capsuleTextViewV2.appendText(StringUtil.getLocalizedString(context, R.string.scene_effect_condition_mode_sound));
        // The capsule text comes from the current event id, so it shows whichever mode was last
        // picked.
        capsuleTextViewV2.appendBlackCapsuleText(SingleChoiceType.getAdditionalName(bo.getEventId()), bo, bean -> singleChoiceClick(context, sceneLayoutContext, bo));
        // Rebuilds the condition's text from the same label; the ring mode format methods shown
        // read the event id, so it must already be set.
        bo.updateAdditionalConditionFormat(capsuleTextViewV2.getContext(), StringUtil.getLocalizedString(context, R.string.scene_effect_condition_mode_sound));
    }

    private static void singleChoiceClick(Context context, SceneLayoutContext sceneLayoutContext, PhoneAdditionalConditionBO bo) {
        // The panel is given the choice info for the current event id and so opens with that mode
        // as its starting point.
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(context, SingleChoiceType.getRingerModeChoiceInfo(bo.getEventId()), (bean) -> {
            // Called before setEventId, so this helper still sees the condition with its old event
            // id.
            updateAdditionCondition(sceneLayoutContext, bo);
            bo.setEventId(bean.getEventId());
            // Marks the scene layout as changed once the new id is in place.
            sceneLayoutContext.setHasChange();
        });
    }
}
