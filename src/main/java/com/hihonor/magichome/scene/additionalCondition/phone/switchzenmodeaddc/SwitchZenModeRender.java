/*
 * Common render for the ZenMode open and close conditions. appendCapsuleView ignores the adapter
 * and passes the scene context, capsule view and condition to SwitchZenModeCapsuleView; subclasses
 * only supply getType.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchzenmodeaddc;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.api.AdditionConditionViewRender;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.melmerix.lrvadapter.LAdapter;

public abstract class SwitchZenModeRender<T extends PhoneAdditionalConditionBO> implements AdditionConditionViewRender<T> {
    @Override
    public void appendCapsuleView(SceneLayoutContext sceneContext, LAdapter adapter, CapsuleTextViewV2 capsuleView, PhoneAdditionalConditionBO bo) {
        SwitchZenModeCapsuleView.render(sceneContext, capsuleView, bo);
    }
}
