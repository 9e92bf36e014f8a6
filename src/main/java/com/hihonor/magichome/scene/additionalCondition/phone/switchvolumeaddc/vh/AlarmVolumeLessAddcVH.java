/*
 * Shows an AlarmVolumeLessAddC condition as a list item; SwitchVolumeAddcVH does the rendering and
 * icon setup, and this class just binds the item layout and returns its root.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.AlarmVolumeLessAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class AlarmVolumeLessAddcVH extends SwitchVolumeAddcVH<AlarmVolumeLessAddC> {
    /**
     * Assigned only in the constructor; getRootView depends on it being set.
     */
    private SceneMultiCreateGlobalConditionItemBinding rootView;
    public AlarmVolumeLessAddcVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }



    /**
     * Returns the root of the binding, which is the itemView given to bind.
     */
    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
