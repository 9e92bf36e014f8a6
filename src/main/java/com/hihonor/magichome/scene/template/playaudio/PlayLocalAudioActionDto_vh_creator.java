package com.hihonor.magichome.scene.template.playaudio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * Creates the view holder for a play-audio row: it resolves the "item_play_audio_action_detail"
 * layout by name at runtime, inflates it without attaching it to the parent, and wraps it in a
 * PlayLocalAudioFilesBOVH.
 */
public final class PlayLocalAudioActionDto_vh_creator implements LVHCreator {

    @Override
    public LVH create(ViewGroup parent) {
        int layoutId = parent.getContext().getResources().getIdentifier("item_play_audio_action_detail", "layout", parent.getContext().getPackageName());
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new PlayLocalAudioFilesBOVH(itemView);
    }

}
