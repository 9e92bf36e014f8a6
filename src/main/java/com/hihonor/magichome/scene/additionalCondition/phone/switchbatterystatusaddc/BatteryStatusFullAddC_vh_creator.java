/*
 * Makes the full-battery condition's view holder by finding the shared condition-item layout by
 * name, inflating it for the parent and wrapping it in BatteryStatusFullAddcVH.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchbatterystatusaddc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.scene.additionalCondition.phone.switchbatterystatusaddc.vh.BatteryStatusFullAddcVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class BatteryStatusFullAddC_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        // A name with no matching layout gives 0 here, and inflate then throws for that id.
        int layoutId = parent.getContext().getResources().getIdentifier("scene_multi_create_global_condition_item", "layout", parent.getContext().getPackageName());
        // false keeps the view detached; attaching is left to the caller, the parent gives layout
        // params.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new BatteryStatusFullAddcVH(rootView);
    }
}
