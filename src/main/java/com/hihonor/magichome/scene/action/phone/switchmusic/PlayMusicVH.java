/*
 * View holder for the play-music action, binding the shared action item layout while SwitchMusicVH
 * draws the icon, capsule and text.
 */
package com.hihonor.magichome.scene.action.phone.switchmusic;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * 音乐-播放ViewHolder
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class PlayMusicVH extends SwitchMusicVH<PlayMusicAction> {
    private SceneMultiSceneActionItemBinding rootView;

    public PlayMusicVH(@NonNull View itemView) {
        super(itemView);
        // Keeps the binding for this item view so getRootView can return its root.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
