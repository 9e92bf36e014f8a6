/*
 * Renders the disconnected-WLAN state condition as plain text with no tappable capsule and no
 * network to choose.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchwlanaddc;

import com.hihonor.magichome.scene.api.AdditionConditionViewRender;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.melmerix.lrvadapter.LAdapter;

@ServiceImpl
public class DisconnectWlanStateRender implements AdditionConditionViewRender<DisconnectWlanStateAddC> {

    @Override
    public void appendCapsuleView(SceneLayoutContext sceneLayoutContext, LAdapter adapter, CapsuleTextViewV2 capsuleTextView,
                                  DisconnectWlanStateAddC additionCondition) {
        // The same event name is both shown and passed as the format text, so the stored format
        // matches the displayed text exactly.
        capsuleTextView.appendText(SingleChoiceType.getAdditionalName(additionCondition.getEventId()));
        additionCondition.updateAdditionalConditionFormat(capsuleTextView.getContext(), SingleChoiceType.getAdditionalName(additionCondition.getEventId()));
    }

    @Override
    public String getType() {
        // This matches the event id that DisconnectWlanStateAddC sets in its constructor.
        return "DisconnectWlanState";
    }
}
