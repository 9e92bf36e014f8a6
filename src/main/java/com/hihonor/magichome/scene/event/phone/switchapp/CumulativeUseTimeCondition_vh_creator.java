/*
 * Creates the cumulative use-time view holder by inflating the shared condition row.
 */
package com.hihonor.magichome.scene.event.phone.switchapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class CumulativeUseTimeCondition_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup vg) {
        // The name lookup must match the holder's annotation. An unknown name gives 0, which
        // inflate rejects with an exception.
        int layoutId = vg.getContext().getResources().getIdentifier("scene_multi_scene_condition_item", "layout", vg.getContext().getPackageName());
        // The parent lends layout parameters only; the row stays detached.
        View itemView = LayoutInflater.from(vg.getContext()).inflate(layoutId, vg, false);
        return new CumulativeUseTimeConditionVH(itemView);
    }
}
