/*
 * View holder for the play-last-music action, binding the shared action item layout; SwitchMusicVH
 * skips the choice capsule for this event id.
 */
package com.hihonor.magichome.scene.action.phone.switchmusic;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * 音乐-播放上次播放的音乐ViewHolder
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class PlayLastMusicVH extends SwitchMusicVH<PlayLastMusicAction> {
    private SceneMultiSceneActionItemBinding rootView;

    public PlayLastMusicVH(@NonNull View itemView) {
        super(itemView);
        // Stores the binding for this item view; getRootView returns its root.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
