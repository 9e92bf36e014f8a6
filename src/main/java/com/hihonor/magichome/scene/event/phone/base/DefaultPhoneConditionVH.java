/*
 * Shows a phone condition that has no specific view by writing its formatted condition text into
 * the shared capsule view.
 */
package com.hihonor.magichome.scene.event.phone.base;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class DefaultPhoneConditionVH extends BaseConditionLVH<DefaultPhoneCondition> {
    private SceneMultiSceneConditionItemBinding rootView;

    public DefaultPhoneConditionVH(@NonNull View view) {
        super(view);
        // The binding is created once from the inflated view and reused by getRootView.
        rootView = SceneMultiSceneConditionItemBinding.bind(view);
    }

    @Override
    public void render(DefaultPhoneCondition data) {
        // Only the text from getConditionFormat is appended, so the binding's other views keep
        // whatever the layout sets.
        getCapsuleView().appendText(data.getConditionFormat());
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
