/*
 * Builds TtsPlayLocalMusicActionVH rows for the list adapter by looking the layout up by name at
 * runtime and inflating it against the parent without attaching it.
 */
package com.hihonor.magichome.scene.action.phone.switchplayrecording;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class TtsPlayLocalMusicAction_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        int id=parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item", "layout",parent.getContext().getPackageName());
        View view = LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
        return new TtsPlayLocalMusicActionVH(view);
    }
}
