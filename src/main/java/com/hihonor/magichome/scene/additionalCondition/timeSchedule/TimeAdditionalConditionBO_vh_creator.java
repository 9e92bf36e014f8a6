/*
 * Builds the list view holder for a time condition: it looks up the layout by name at runtime,
 * inflates it into the parent without attaching it, and wraps it in TimeAdditionalConditionVH.
 */
package com.hihonor.magichome.scene.additionalCondition.timeSchedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class TimeAdditionalConditionBO_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        // getIdentifier returns 0 when the package has no layout of that name.
        int viewResId = parent.getContext().getResources().getIdentifier("scene_multi_create_global_condition_item", "layout", parent.getContext().getPackageName());
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewResId, parent, false);
        LVH lvh = new TimeAdditionalConditionVH(itemView);
        return lvh;
    }
}
