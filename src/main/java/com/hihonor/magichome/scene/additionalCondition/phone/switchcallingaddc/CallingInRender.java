/*
 * Adds an incoming-call condition to a capsule view. getType returns "CallingIn", the event id
 * CallingInAddC sets. appendCapsuleView ignores sceneContext and adapter: it appends the name
 * looked up from the event id and stores that same name as the condition's format.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchcallingaddc;

import com.hihonor.magichome.scene.api.AdditionConditionViewRender;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.melmerix.lrvadapter.LAdapter;

@ServiceImpl
public class  CallingInRender implements AdditionConditionViewRender<CallingInAddC> {


    @Override
    public String getType() {
        return "CallingIn";
    }

    @Override
    public void appendCapsuleView(SceneLayoutContext sceneContext, LAdapter adapter, CapsuleTextViewV2 capsuleTextViewV2, CallingInAddC bo) {
        capsuleTextViewV2.appendText(SingleChoiceType.getAdditionalName(bo.getEventId()));
        // The format update gets its Context from the capsule view itself rather than from
        // sceneContext.
        bo.updateAdditionalConditionFormat(capsuleTextViewV2.getContext(),SingleChoiceType.getAdditionalName(bo.getEventId()));
    }
}
