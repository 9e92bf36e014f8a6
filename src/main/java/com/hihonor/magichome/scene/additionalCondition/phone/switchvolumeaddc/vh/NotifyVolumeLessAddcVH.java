/*
 * Shows a NotifyVolumeLessAddC condition as a list item; SwitchVolumeAddcVH does the rendering and
 * icon setup, and this class only binds the shared layout and returns its root.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.NotifyVolumeLessAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class NotifyVolumeLessAddcVH extends SwitchVolumeAddcVH<NotifyVolumeLessAddC> {
    /**
     * Created from itemView in the constructor; getRootView relies on it.
     */
    private SceneMultiCreateGlobalConditionItemBinding rootView;
    public NotifyVolumeLessAddcVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }

    /**
     * Gives back the binding's root, the same view passed to bind.
     */
    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
