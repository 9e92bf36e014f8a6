/*
 * Shows a SpeechVolumeLessAddC condition as a list item; the inherited SwitchVolumeAddcVH handles
 * rendering and the icon, and this class binds the item layout and returns its root.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.SpeechVolumeLessAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class SpeechVolumeLessAddcVH extends SwitchVolumeAddcVH<SpeechVolumeLessAddC> {
    /**
     * Assigned once in the constructor, before getRootView reads it.
     */
    private SceneMultiCreateGlobalConditionItemBinding rootView;

    public SpeechVolumeLessAddcVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }


    /**
     * Returns the binding's root, which is the itemView bound above.
     */
    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
