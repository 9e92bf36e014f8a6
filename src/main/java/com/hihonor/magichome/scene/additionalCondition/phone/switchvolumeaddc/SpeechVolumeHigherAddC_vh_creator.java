/*
 * Builds the list view holder for a SpeechVolumeHigher additional condition. It finds the shared
 * condition item layout by its resource name at run time, inflates it into the parent without
 * attaching it, and wraps it in a SpeechVolumeHigherAddcVH.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.vh.SpeechVolumeHigherAddcVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class SpeechVolumeHigherAddC_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        int resource = parent.getContext().getResources().getIdentifier("scene_multi_create_global_condition_item", "layout", parent.getContext().getPackageName());
        View custom = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new SpeechVolumeHigherAddcVH(custom);
    }
}
