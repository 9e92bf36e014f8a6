/*
 * Shows a CallVolumeLessAddC condition as a list item; rendering and icon come from
 * SwitchVolumeAddcVH, and this class supplies only the bound item layout as the root view.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.CallVolumeLessAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class CallVolumeLessAddcVH extends SwitchVolumeAddcVH<CallVolumeLessAddC> {

    /**
     * Set once in the constructor, before getRootView can use it.
     */
    private SceneMultiCreateGlobalConditionItemBinding rootView;

    public CallVolumeLessAddcVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }



    /**
     * Returns the root of the binding, which is the view passed to bind.
     */
    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
