/*
 * Creates the view holder for a battery card by finding the "item_battery_card" layout by name at
 * runtime, inflating it and wrapping it in a BatteryCardVH.
 */
package com.hihonor.magichome.devicemanager.data;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.devicemanager.view.BatteryCardVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class BatteryCardBean_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        int layoutId = parent.getContext().getResources().getIdentifier("item_battery_card", "layout", parent.getContext().getPackageName());
        // Passing the parent with false gives the view the parent's layout params without adding
        // it to the parent.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new BatteryCardVH(itemView);
    }
}
