/*
 * Marked as a ServiceImpl, this renderer handles conditions of type "time", the key that matches
 * the JsonTypeName of the BO and the request. appendCapsuleView ignores the adapter and delegates
 * to TimeAdditionalConditionCapsuleView.render.
 */
package com.hihonor.magichome.scene.additionalCondition.timeSchedule;

import com.hihonor.magichome.scene.api.AdditionConditionViewRender;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.melmerix.lrvadapter.LAdapter;

@ServiceImpl
public class TimeAdditionalConditionRender implements AdditionConditionViewRender<TimeAdditionalConditionBO> {

    public TimeAdditionalConditionRender() {

    }

    @Override
    public String getType() {
        return "time";
    }

    @Override
    public void appendCapsuleView(SceneLayoutContext sceneContext, LAdapter vhAdapter, CapsuleTextViewV2 capsuleTextView, TimeAdditionalConditionBO timeAdditionalConditionBO) {
        TimeAdditionalConditionCapsuleView.render(sceneContext, capsuleTextView, timeAdditionalConditionBO);
    }

}
