/*
 * Base renderer for the connected and disconnected WLAN conditions. Each subclass supplies only
 * its type string, and appendCapsuleView passes every condition to
 * SwitchConnectedWlanCapsuleView.render, which builds the capsule text and its tap handling.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchwlanaddc;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.api.AdditionConditionViewRender;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.melmerix.lrvadapter.LAdapter;

public abstract class SwitchConnectedWlanRender<T extends PhoneAdditionalConditionBO> implements AdditionConditionViewRender<T> {

    @Override
    public void appendCapsuleView(SceneLayoutContext sceneLayoutContext, LAdapter adapter, CapsuleTextViewV2 capsuleTextView, PhoneAdditionalConditionBO additionCondition) {
        // The adapter argument is not passed on; only the layout context, capsule view and
        // condition are needed to render.
        SwitchConnectedWlanCapsuleView.render(sceneLayoutContext, capsuleTextView, additionCondition);
    }


}
