/*
 * View holder for the media volume action that binds the shared scene action item layout and
 * returns its root; everything else comes from the volume base class.
 */
package com.hihonor.magichome.scene.action.phone.switchvolume;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * 媒体音量ViewHolder
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class MediaVolumeVH extends SwitchVolumeVH<MediaVolumeAction> {
    /**
     * viewbinding
     */
    private SceneMultiSceneActionItemBinding rootView;

    public MediaVolumeVH(@NonNull View itemView) {
        super(itemView);
        // bind wraps the already inflated item view rather than inflating a new one.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
