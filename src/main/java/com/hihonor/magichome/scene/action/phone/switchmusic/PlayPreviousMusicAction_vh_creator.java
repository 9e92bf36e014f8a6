/*
 * Factory that inflates the shared action item layout and wraps it in a PlayPreviousMusicVH for
 * the list adapter.
 */
package com.hihonor.magichome.scene.action.phone.switchmusic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * 音乐-播放上一首音乐Creator
 */
public final class PlayPreviousMusicAction_vh_creator implements LVHCreator {

    @Override
    public LVH create(ViewGroup parent) {
        // Finds the layout by name at runtime; getIdentifier returns 0 when the package has no
        // such layout.
        int layoutID = parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item",
                "layout", parent.getContext().getPackageName());
        // Not attached to the parent here, which only supplies layout params; the caller attaches
        // it.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutID, parent, false);
        return new PlayPreviousMusicVH(view);
    }

}
