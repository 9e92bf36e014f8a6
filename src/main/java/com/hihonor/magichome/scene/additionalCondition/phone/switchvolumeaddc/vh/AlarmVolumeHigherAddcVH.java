/*
 * Shows an AlarmVolumeHigherAddC condition as a list item; rendering and icon setup come from
 * SwitchVolumeAddcVH, and this class only binds the item layout and hands back its root.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.AlarmVolumeHigherAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class AlarmVolumeHigherAddcVH extends SwitchVolumeAddcVH<AlarmVolumeHigherAddC> {
    /**
     * Set once in the constructor, so getRootView can read it from then on.
     */
    private SceneMultiCreateGlobalConditionItemBinding rootView;

    public AlarmVolumeHigherAddcVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }



    /**
     * The root of a binding made with bind(itemView) is that same itemView.
     */
    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
