/*
 * Shows a MediaVolumeLessAddC condition as a list item; the inherited SwitchVolumeAddcVH renders
 * it and sets its icon, and this class only binds the item layout and returns its root.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.MediaVolumeLessAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class MediaVolumeLessAddcVH extends SwitchVolumeAddcVH<MediaVolumeLessAddC> {

    /**
     * Assigned in the constructor and read by getRootView.
     */
    private SceneMultiCreateGlobalConditionItemBinding rootView;

    public MediaVolumeLessAddcVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }



    /**
     * Returns the binding's root, which is the itemView given to bind.
     */
    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
