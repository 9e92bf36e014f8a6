/*
 * Shared base for switch-audio renderers. Subclasses supply only getType, and every bean goes to
 * SwitchAudioCapsuleView.render, which draws the capsule and refreshes the bean's format text.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchaudioaddc;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.api.AdditionConditionViewRender;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.melmerix.lrvadapter.LAdapter;

public abstract class SwitchAudioPlayStatusRender<T extends PhoneAdditionalConditionBO> implements AdditionConditionViewRender<T> {
    @Override
    public void appendCapsuleView(SceneLayoutContext context, LAdapter adapter, CapsuleTextViewV2 capsuleTextView,
                                  PhoneAdditionalConditionBO bean) {
        // Same drawing path as SwitchAudioStatusAddcVH.render, so this capsule and the list item
        // look alike.
        SwitchAudioCapsuleView.render(context, capsuleTextView, bean);
    }
}
