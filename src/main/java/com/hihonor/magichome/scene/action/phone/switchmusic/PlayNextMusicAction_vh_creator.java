/*
 * Factory that inflates the shared action item layout and wraps it in a PlayNextMusicVH for the
 * list adapter.
 */
package com.hihonor.magichome.scene.action.phone.switchmusic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * 音乐-播放下一首音乐Creator
 */
public final class PlayNextMusicAction_vh_creator implements LVHCreator {

    @Override
    public LVH create(ViewGroup parent) {
        // Resolves the layout by name; Resources.getIdentifier yields 0 if no such layout exists
        // in the package.
        int layoutID = parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item",
                "layout", parent.getContext().getPackageName());
        // The parent gives layout params only; attachment is left to the caller.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutID, parent, false);
        return new PlayNextMusicVH(view);
    }

}
