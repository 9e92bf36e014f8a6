/*
 * Builds the schedule condition view holder by looking up the item layout by resource name at
 * runtime, inflating it without attaching it to the parent, and wrapping it in
 * ScheduleConditionVH.
 */
package com.hihonor.magichome.scene.event.schedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class ScheduleConditionBO_vh_creator implements LVHCreator {

    @Override
    public LVH create(ViewGroup parent) {
        int layoutResId = parent.getContext().getResources().getIdentifier("scene_multi_scene_condition_item", "layout", parent.getContext().getPackageName());
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new ScheduleConditionVH(v);
    }
}
