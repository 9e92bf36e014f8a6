/*
 * List-item view holder for the default phone condition. It binds the shared global-condition item
 * layout and fills the base class's capsule view with the bean's stored condition text. The layout
 * named in the annotation must match the binding class, because bind looks up that layout's views
 * inside itemView.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.defaultphone;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.additionalCondition.phone.DefaultPhoneAdditionalConditionBo;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.BaseAdditionalConditionVH;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class DefaultPhoneAddcVH extends BaseAdditionalConditionVH<DefaultPhoneAdditionalConditionBo> {

    private final SceneMultiCreateGlobalConditionItemBinding rootView;

    public DefaultPhoneAddcVH(@NonNull View itemView) {
        super(itemView);
        // The binding is made once per holder and kept, so getRootView returns the same root each
        // time the holder is reused.
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public void render(DefaultPhoneAdditionalConditionBo bean) {
        CapsuleTextViewV2 capsuleText = getCapsuleView();
        // Uses the bean's stored format text unchanged, so it reflects whatever was last set on
        // the bean.
        capsuleText.appendText(bean.getAdditionalConditionFormat());
    }
}
