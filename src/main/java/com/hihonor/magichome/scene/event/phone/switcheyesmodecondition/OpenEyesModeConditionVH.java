/*
 * Row view holder for the eye-protection-on condition, bound to the shared condition item layout;
 * rendering and the picker come from the generic parent.
 */
package com.hihonor.magichome.scene.event.phone.switcheyesmodecondition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * desc：条件-护眼模式打开
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class OpenEyesModeConditionVH extends SwitchEyesModeConditionVH<OpenEyesModeCondition> {

    /**
     * View binding over the inflated row, created once per holder.
     */
    private SceneMultiSceneConditionItemBinding rootView;

    public OpenEyesModeConditionVH(@NonNull View itemView) {
        super(itemView);
        // Binds the already inflated row rather than inflating a new one.
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
