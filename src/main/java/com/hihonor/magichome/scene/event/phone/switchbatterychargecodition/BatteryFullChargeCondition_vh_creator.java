/*
 * Builds a fully-charged row holder for the list adapter: it looks up the condition-item layout by
 * name at run time, inflates it and wraps it in BatteryFullChargeConditionVH.
 */
package com.hihonor.magichome.scene.event.phone.switchbatterychargecodition;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class BatteryFullChargeCondition_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        // getIdentifier returns 0 when the app package has no layout of this name, so the name
        // must match the holder's annotation.
        int layoutId = parent.getContext().getResources().getIdentifier("scene_multi_scene_condition_item", "layout", (parent.getContext().getPackageName()));

        // The view is inflated against parent but not attached, which leaves attaching to the
        // list.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new BatteryFullChargeConditionVH(convertView);
    }
}
