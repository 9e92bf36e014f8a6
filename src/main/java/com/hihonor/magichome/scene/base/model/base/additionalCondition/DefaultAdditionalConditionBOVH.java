/*
 * View holder for placeholder conditions, built on the scene_multi_create_global_condition_item
 * layout. Its view binding is created once in the constructor, and the binding's root serves every
 * view lookup in the base class. render appends only the stored format text.
 */
package com.hihonor.magichome.scene.base.model.base.additionalCondition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(
        layoutIdStr = "scene_multi_create_global_condition_item"
)
public class DefaultAdditionalConditionBOVH extends BaseAdditionalConditionVH<DefaultAdditionalConditionBo> {

    private SceneMultiCreateGlobalConditionItemBinding rootView;

    @Override
    public void render(DefaultAdditionalConditionBo bo) {
        getCapsuleView().appendText(bo.getAdditionalConditionFormat());
    }

    public DefaultAdditionalConditionBOVH(@NonNull View itemView) {
        super(itemView);
        // The binding must exist before any base-class getter runs, since getRootView dereferences
        // it.
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
