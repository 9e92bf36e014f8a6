/*
 * Generic base for the volume condition renderers. Every capsule request goes to
 * SwitchVolumeCapsuleView.render, and the adapter argument is not passed on, so a subclass only
 * has to supply its type key.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.api.AdditionConditionViewRender;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.melmerix.lrvadapter.LAdapter;

public abstract class SwitchVolumeRender<T extends PhoneAdditionalConditionBO>
        implements AdditionConditionViewRender<T> {

    @Override
    public void appendCapsuleView(SceneLayoutContext context, LAdapter adapter, CapsuleTextViewV2 toAppendView, PhoneAdditionalConditionBO addc) {
        SwitchVolumeCapsuleView.render(context, toAppendView, addc);
    }
}
