/*
 * Creates the ViewHolder for the add-device card: it looks the layout up by name at runtime,
 * inflates it without attaching it to the parent, and wraps the view in an AddDeviceCardVH.
 */
package com.hihonor.magichome.home.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * 对应{@link AddDeviceCardVH.ItemViewData}，按布局名加载视图并创建ViewHolder
 */
public final class AddDeviceCardVH$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup viewGroup) {
        int layoutId = viewGroup.getContext().getResources()
                .getIdentifier("vh_home_add_device_card", "layout", viewGroup.getContext().getPackageName());
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        AddDeviceCardVH viewHolder = new AddDeviceCardVH(itemView);
        return viewHolder;
    }
}
