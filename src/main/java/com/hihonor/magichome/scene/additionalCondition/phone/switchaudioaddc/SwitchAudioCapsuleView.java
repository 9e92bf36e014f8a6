/*
 * Draws the switch-audio condition as a fixed localized lead-in followed by a black capsule
 * showing the current play-state label, and wires that capsule to a single-choice picker. Picking
 * an option calls the shared condition update with the bean, then stores the chosen event id on
 * the bean and marks the scene as changed, in that order.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchaudioaddc;

import android.content.Context;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.BaseUpdateAdditionCondition;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.utils.StringUtil;

public class SwitchAudioCapsuleView extends BaseUpdateAdditionCondition {
    public static void render(SceneLayoutContext sceneContext, CapsuleTextViewV2 capsuleTextView, PhoneAdditionalConditionBO bean) {
        Context context = capsuleTextView.getContext();
        capsuleTextView.appendText(StringUtil.getLocalizedString(context, R.string.scene_effect_condition_sys_audio_when));
        // The capsule label comes from the bean's current event id, so a bean holding AudioSilence
        // shows that label whatever its class.
        capsuleTextView.appendBlackCapsuleText(SingleChoiceType.getAdditionalName(bean.getEventId()),
                bean,
                (capsule_Item) -> {
                    singleChoiceClick(context, sceneContext, bean);
                }
        );

        // Recomputes the bean's stored format with the same lead-in, so the plain-text form
        // (lead-in plus the current label) matches what was drawn.
        bean.updateAdditionalConditionFormat(context, StringUtil.getLocalizedString(context, R.string.scene_effect_condition_sys_audio_when));
    }

    static private void singleChoiceClick(Context context, SceneLayoutContext sceneContext, PhoneAdditionalConditionBO bean) {
        // The choice list is built from the bean's current event id, and the callback runs later,
        // when an option is picked.
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(context,
                SingleChoiceType.getSwitchAudioStatusChoiceInfo(bean.getEventId()),
                singleChoiceInfo -> {
                    BaseUpdateAdditionCondition.updateAdditionCondition(sceneContext, bean);
                    // The bean keeps its class; only its event id switches to the picked option.
                    bean.setEventId(singleChoiceInfo.getEventId());
                    // Flags the scene as edited after the bean has been updated.
                    sceneContext.setHasChange();
                });
    }
}
