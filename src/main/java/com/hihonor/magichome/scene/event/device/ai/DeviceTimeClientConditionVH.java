/*
 * Shows a time-client condition in the list. The constructor binds the generated view binding to
 * the inflated item. render appends the model's stored condition format text to the capsule view
 * that the base class provides. getRootView returns the bound root.
 */
package com.hihonor.magichome.scene.event.device.ai;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * The layout name matches the one that DeviceTimeClientConditionBo_vh_creator looks up.
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class DeviceTimeClientConditionVH extends BaseConditionLVH<DeviceTimeClientConditionBo> {
    private final SceneMultiSceneConditionItemBinding rootView;

    public DeviceTimeClientConditionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }

    @Override
    public void render(DeviceTimeClientConditionBo model) {
        getCapsuleView().appendText(model.getConditionFormat());
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
