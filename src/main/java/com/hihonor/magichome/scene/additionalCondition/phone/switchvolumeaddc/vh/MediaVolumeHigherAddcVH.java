/*
 * Shows a MediaVolumeHigherAddC condition as a list item; SwitchVolumeAddcVH renders the capsule
 * and sets the volume icon, while this class binds the shared item layout and exposes its root
 * view.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.MediaVolumeHigherAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class MediaVolumeHigherAddcVH extends SwitchVolumeAddcVH<MediaVolumeHigherAddC> {
    /**
     * Bound from itemView in the constructor; getRootView reads it.
     */
    private SceneMultiCreateGlobalConditionItemBinding rootView;


    public MediaVolumeHigherAddcVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }



    /**
     * A binding made from itemView has that itemView as its root.
     */
    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
