/*
 * Registered service that draws GPS additional conditions into a capsule text view by delegating
 * to GpsAdditionalConditionCapsuleView.render; the adapter argument is not used.
 */
package com.hihonor.magichome.scene.additionalCondition.gps;

import com.hihonor.magichome.scene.api.AdditionConditionViewRender;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.melmerix.lrvadapter.LAdapter;

@ServiceImpl
public class GpsAdditionalConditionRender implements AdditionConditionViewRender<GpsAdditionalConditionBO> {
    @Override
    public void appendCapsuleView(SceneLayoutContext sceneContext, LAdapter adapter, CapsuleTextViewV2 capsuleTextViewV2,
            GpsAdditionalConditionBO additionalConditionBO) {
        GpsAdditionalConditionCapsuleView.render(sceneContext, capsuleTextViewV2, additionalConditionBO);
    }

    @Override
    public String getType() {
        // This key matches the condition's "gps" type so the renderer can be chosen for it.
        return "gps";
    }
}
