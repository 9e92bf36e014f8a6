/*
 * View holder for the previous-track action, binding the shared action item layout while
 * SwitchMusicVH renders the icon, choice capsule and text.
 */
package com.hihonor.magichome.scene.action.phone.switchmusic;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * 音乐-播放上一首音乐ViewHolder
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class PlayPreviousMusicVH extends SwitchMusicVH<PlayPreviousMusicAction> {
    private SceneMultiSceneActionItemBinding rootView;

    public PlayPreviousMusicVH(@NonNull View itemView) {
        super(itemView);
        // Stores the binding for this item view so getRootView can return its root.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
