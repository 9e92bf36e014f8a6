/*
 * View holder for the next-track action, binding the shared action item layout and relying on
 * SwitchMusicVH for icon, capsule and text.
 */
package com.hihonor.magichome.scene.action.phone.switchmusic;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * 音乐-播放下一首音乐ViewHolder
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class PlayNextMusicVH extends SwitchMusicVH<PlayNextMusicAction> {
    private SceneMultiSceneActionItemBinding rootView;

    public PlayNextMusicVH(@NonNull View itemView) {
        super(itemView);
        // Holds the binding for this item view; getRootView hands back its root.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
