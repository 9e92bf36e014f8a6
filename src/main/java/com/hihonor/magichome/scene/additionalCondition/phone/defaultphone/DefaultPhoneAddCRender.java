/*
 * Renders the "default" phone additional condition into a capsule text view by appending the
 * bean's stored condition text, with no clickable capsule.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.defaultphone;

import com.hihonor.magichome.scene.additionalCondition.phone.DefaultPhoneAdditionalConditionBo;
import com.hihonor.magichome.scene.api.AdditionConditionViewRender;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.melmerix.lrvadapter.LAdapter;

@ServiceImpl
public class DefaultPhoneAddCRender implements AdditionConditionViewRender<DefaultPhoneAdditionalConditionBo> {

    @Override
    public String getType() {
        return "default";
    }

    @Override
    public void appendCapsuleView(SceneLayoutContext context, LAdapter adapter, CapsuleTextViewV2 capsuleTextView,
                                  DefaultPhoneAdditionalConditionBo bean) {
        // Shows whatever text was last stored on the bean, so that text has to be set before this
        // runs.
        capsuleTextView.appendText(bean.getAdditionalConditionFormat());
    }
}
