/*
 * Builds the view holder for time-condition rows. It finds the "item_time_condition_detail" layout
 * by name in the context's package, inflates it and wraps it in a TimeConditionBOVH.
 */
package com.hihonor.magichome.scene.template.timecondition;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class TimeConditionDto_vh_creator implements LVHCreator {
    /**
     * create
     *
     * @param parent 父布局
     * @return LVH
     */
    @Override
    public LVH create(ViewGroup parent) {
        // getIdentifier returns 0 when no layout of that name exists, and inflate then throws.
        int layoutResID = parent.getContext().getResources().getIdentifier("item_time_condition_detail",
                "layout", parent.getContext().getPackageName());
        // The parent supplies layout params only, and the view is not attached here.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResID, parent, false);
        return new TimeConditionBOVH(view);
    }
}
