/*
 * Builds the list view holder for a MediaVolumeLess additional condition. It finds the shared
 * condition item layout by its resource name at run time, inflates it into the parent without
 * attaching it, and wraps it in a MediaVolumeLessAddcVH.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.vh.MediaVolumeLessAddcVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class MediaVolumeLessAddC_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        int resource = parent.getContext().getResources().getIdentifier("scene_multi_create_global_condition_item", "layout", parent.getContext().getPackageName());
        View custom = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new MediaVolumeLessAddcVH(custom);
    }
}
