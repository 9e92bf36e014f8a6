/*
 * Shows a SpeechVolumeHigherAddC condition as a list item; SwitchVolumeAddcVH renders the capsule
 * and icon, while this class binds the shared item layout and exposes its root view.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.SpeechVolumeHigherAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class SpeechVolumeHigherAddcVH extends SwitchVolumeAddcVH<SpeechVolumeHigherAddC> {

    /**
     * Set in the constructor and read only by getRootView.
     */
    private SceneMultiCreateGlobalConditionItemBinding rootView;

    public SpeechVolumeHigherAddcVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }



    /**
     * A binding created from itemView reports that itemView as its root.
     */
    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
