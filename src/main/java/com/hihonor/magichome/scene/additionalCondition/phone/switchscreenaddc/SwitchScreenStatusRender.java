/*
 * Base renderer for the screen-state renderers: each subclass supplies only its type key, and this
 * class sends capsule drawing to SwitchScreenCapsuleView.render.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.api.AdditionConditionViewRender;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.melmerix.lrvadapter.LAdapter;

public abstract class SwitchScreenStatusRender<T extends PhoneAdditionalConditionBO> implements AdditionConditionViewRender<T> {
    @Override
    public void appendCapsuleView(SceneLayoutContext context,LAdapter adapter,CapsuleTextViewV2 textView, PhoneAdditionalConditionBO item) {
        SwitchScreenCapsuleView.render(context,textView,item);
    }
}
