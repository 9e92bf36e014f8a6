/*
 * Draws a screen-state condition as plain text around a tappable black capsule naming the current
 * state, and lets the user pick another state from a single-choice panel. render builds the
 * sentence and stores the same text as the item's format. Tapping the capsule calls
 * singleChoiceClick, which opens the chooser and, on a result, updates the item and marks the
 * layout as changed.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc;

import android.content.Context;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.BaseUpdateAdditionCondition;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.utils.StringUtil;

public class SwitchScreenCapsuleView extends BaseUpdateAdditionCondition {

    public static void render(SceneLayoutContext context, CapsuleTextViewV2 textView, PhoneAdditionalConditionBO item) {
        Context mContext = textView.getContext();
        textView.appendText(StringUtil.getLocalizedString(mContext, R.string.scene_effect_condition_sys_screen_on));
        // The capsule label is derived from the current event id, so after a choice changes the
        // id, the next render shows the new state.
        textView.appendBlackCapsuleText(SingleChoiceType.getAdditionalName(item.getEventId()),item,scenePoliciesBase -> singleChoiceClick(mContext,context,item));
        textView.appendText(StringUtil.getLocalizedString(mContext, R.string.scene_new_condition_time_app_state_sub));

        // The format is the same three localized pieces joined with no separators, so it matches
        // the visible sentence.
        item.updateAdditionalConditionFormat(mContext, StringUtil.getLocalizedString(mContext, R.string.scene_effect_condition_sys_screen_on) +
                SingleChoiceType.getAdditionalName(item.getEventId()) +
                StringUtil.getLocalizedString(mContext, R.string.scene_new_condition_time_app_state_sub));

    }

    private static void singleChoiceClick(Context mContext, SceneLayoutContext context, PhoneAdditionalConditionBO item){
        SingleChoiceServiceImpl.getInstance()
                .showChoiceFragment(mContext, SingleChoiceType.getSwitchScreenStatusChoiceInfo(item
                        .getEventId()), result -> {
                    // The update hook runs before the event id is replaced; the layout is then
                    // flagged as changed so the new choice is picked up.
                    BaseUpdateAdditionCondition.updateAdditionCondition(context,item);
                    item.setEventId(result.getEventId());
                    context.setHasChange();
                });
    }
}
