/*
 * Factory that inflates the shared action item layout and wraps it in a PlayMusicVH for the list
 * adapter.
 */
package com.hihonor.magichome.scene.action.phone.switchmusic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * 音乐-播放Creator
 */
public final class PlayMusicAction_vh_creator implements LVHCreator {

    @Override
    public LVH create(ViewGroup parent) {
        // Looks the layout up by name at runtime; getIdentifier returns 0 when the package has no
        // such layout.
        int layoutID = parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item",
                "layout", parent.getContext().getPackageName());
        // Not attached here: the parent only supplies layout params and the caller attaches the
        // view.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutID, parent, false);
        return new PlayMusicVH(view);
    }

}
