/*
 * View holder for the pause-music action, binding the shared action item layout while
 * SwitchMusicVH handles icon and capsule rendering.
 */
package com.hihonor.magichome.scene.action.phone.switchmusic;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * 音乐-暂停播放ViewHolder
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class PauseMusicVH extends SwitchMusicVH<PauseMusicAction> {
    private SceneMultiSceneActionItemBinding rootView;

    public PauseMusicVH(@NonNull View itemView) {
        super(itemView);
        // Keeps the generated binding for this item view so getRootView can hand back its root.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
