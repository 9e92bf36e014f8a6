/*
 * Shows a NotifyVolumeHigherAddC condition as a list item; rendering and the volume icon come from
 * SwitchVolumeAddcVH, and this class contributes only the bound item layout as its root view.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.NotifyVolumeHigherAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class NotifyVolumeHigherAddcVH extends SwitchVolumeAddcVH<NotifyVolumeHigherAddC> {

    /**
     * Bound once in the constructor, so it is set whenever getRootView runs.
     */
    private SceneMultiCreateGlobalConditionItemBinding rootView;

    public NotifyVolumeHigherAddcVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }


    /**
     * The root of a binding made from itemView is that itemView.
     */
    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
