/*
 * Creates the holder for a DeviceSpaceCardVH card: it resolves the device_new_item layout by name
 * at runtime, inflates it against the parent without attaching it, and wraps the view in a new
 * DeviceSpaceCardVH.
 */
package com.hihonor.magichome.home.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class DeviceSpaceCardVH$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup group) {
        int resId = group.getContext().getResources().getIdentifier("device_new_item","layout", group.getContext().getPackageName());
        View view = LayoutInflater.from(group.getContext()).inflate(resId, group, false);
        return new DeviceSpaceCardVH(view);
    }
}
