/*
 * View holder for the alarm volume action that binds the shared scene action item layout and
 * exposes its root; display and editing come from the volume base class it extends.
 */
package com.hihonor.magichome.scene.action.phone.switchvolume;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * 闹钟音量ViewHolder
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class AlarmVolumeVH extends SwitchVolumeVH<AlarmVolumeAction> {
    /**
     * viewbinding
     */
    private SceneMultiSceneActionItemBinding rootView;

    public AlarmVolumeVH(@NonNull View itemView) {
        super(itemView);
        // bind wraps the inflated item view, so the binding's root is the itemView itself.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
