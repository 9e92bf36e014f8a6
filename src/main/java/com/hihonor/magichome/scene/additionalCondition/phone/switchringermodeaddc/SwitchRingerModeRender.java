/*
 * Generic render service base shared by the three ring mode renders; each subclass supplies only
 * its type string and its condition class as T.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchringermodeaddc;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.api.AdditionConditionViewRender;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.melmerix.lrvadapter.LAdapter;

public abstract class SwitchRingerModeRender<T extends PhoneAdditionalConditionBO> implements AdditionConditionViewRender<T> {

    @Override
    public void appendCapsuleView(SceneLayoutContext sceneLayoutContext, LAdapter lAdapter, CapsuleTextViewV2 capsuleTextViewV2, PhoneAdditionalConditionBO PhoneAdditionalConditionBO) {
        // The adapter argument is unused. Drawing goes through the same static render the view
        // holder uses.
        SwitchRingerModeCapsuleView.render(sceneLayoutContext, capsuleTextViewV2, PhoneAdditionalConditionBO);
    }
}
