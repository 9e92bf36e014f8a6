/*
 * Renders the discharging condition in a capsule text view. getType returns
 * "BatteryStatusDischarging", matching the event id the model sets in its constructor.
 * appendCapsuleView adds the name looked up from that event id and passes the same name to the
 * model as its format.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchbatterystatusaddc;

import com.hihonor.magichome.scene.api.AdditionConditionViewRender;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.melmerix.lrvadapter.LAdapter;

@ServiceImpl
public class BatteryStatusDischargingRender implements AdditionConditionViewRender<BatteryStatusDischargingAddC> {
    @Override
    public String getType() {
        return "BatteryStatusDischarging";
    }

    @Override
    public void appendCapsuleView(SceneLayoutContext context, LAdapter adapter, CapsuleTextViewV2 capsuleTextViewV2, BatteryStatusDischargingAddC model) {
        capsuleTextViewV2.appendText(SingleChoiceType.getAdditionalName(model.getEventId()));
        // Called after appending, with the capsule view's context, so the model's format equals
        // the text now shown in the capsule.
        model.updateAdditionalConditionFormat(capsuleTextViewV2.getContext(), SingleChoiceType.getAdditionalName(model.getEventId()));
    }
}
