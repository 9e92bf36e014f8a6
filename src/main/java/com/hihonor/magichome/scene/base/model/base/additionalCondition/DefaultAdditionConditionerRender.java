/*
 * Registers a capsule renderer for conditions whose type is "default", the value
 * DefaultAdditionalConditionBo sets in its constructor. Such a condition is rendered by appending
 * its stored format text unchanged; the context and adapter are not used.
 */
package com.hihonor.magichome.scene.base.model.base.additionalCondition;

import com.hihonor.magichome.scene.api.AdditionConditionViewRender;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.melmerix.lrvadapter.LAdapter;

@ServiceImpl
public class DefaultAdditionConditionerRender implements AdditionConditionViewRender<DefaultAdditionalConditionBo> {
    @Override
    public String getType() {
        return "default";
    }

    @Override
    public void appendCapsuleView(SceneLayoutContext context, LAdapter adapter, CapsuleTextViewV2 capsuleTextViewV2, DefaultAdditionalConditionBo superLItemData) {
        capsuleTextViewV2.appendText(superLItemData.getAdditionalConditionFormat());
    }

}
