/*
 * Factory that inflates the shared action item layout and wraps it in a PlayLastMusicVH for the
 * list adapter.
 */
package com.hihonor.magichome.scene.action.phone.switchmusic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * 音乐-播放上次播放的音乐Creator
 */
public final class PlayLastMusicAction_vh_creator implements LVHCreator {

    @Override
    public LVH create(ViewGroup parent) {
        // The layout is found by name through Resources.getIdentifier, which yields 0 if the
        // package has no such layout.
        int layoutID = parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item",
                "layout", parent.getContext().getPackageName());
        // Passing false uses the parent only for layout params; the caller attaches the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutID, parent, false);
        return new PlayLastMusicVH(view);
    }

}
