/*
 * Builds the view holder for time-client conditions by looking up the
 * scene_multi_scene_condition_item layout by name at runtime, inflating it without attaching it to
 * the parent, and wrapping it in TimeClientConditionVH.
 */
package com.hihonor.magichome.scene.event.schedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class TimeClientConditionBO_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        int resId = parent.getContext().getResources().getIdentifier("scene_multi_scene_condition_item", "layout", parent.getContext().getPackageName());
        View itemView = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return new TimeClientConditionVH(itemView);
    }
}
