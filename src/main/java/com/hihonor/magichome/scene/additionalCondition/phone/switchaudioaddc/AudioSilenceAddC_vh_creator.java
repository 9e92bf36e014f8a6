/*
 * Builds an AudioSilenceAddcVH for a parent view group by inflating the shared global-condition
 * item layout, which is found by its name at runtime.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchaudioaddc;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hihonor.magichome.scene.additionalCondition.phone.switchaudioaddc.vh.AudioSilenceAddcVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class AudioSilenceAddC_vh_creator implements LVHCreator {

    public AudioSilenceAddC_vh_creator() {
    }

    @Override
    public LVH create(ViewGroup parent) {
        // attachToRoot is false, so the parent's layout params apply, but this call does not add
        // the view to the parent.
        return new AudioSilenceAddcVH(
                LayoutInflater.from(parent.getContext()).inflate(
                        parent.getContext().getResources().getIdentifier(
                                "scene_multi_create_global_condition_item",
                                "layout",
                                parent.getContext().getPackageName()),
                        parent, false));
    }
}
