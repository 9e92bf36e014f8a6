/*
 * Builds the view holder for address list rows. It looks up the row layout by name in the app's
 * package, inflates it without attaching it to the parent, and wraps it in a GpsAddressViewHolder.
 */
package com.hihonor.magichome.scene.createScene.ui.location.model;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hihonor.magichome.scene.createScene.ui.location.view.GpsAddressViewHolder;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class AddressInfo_vh_creator implements LVHCreator {
    /**
     * 创建GpsAddressViewHolder的新实例来处理地址项
     * 按名称查找布局资源，扩充视图并实例化对应的视图持有者
     *
     * @param parent 将容纳新视图的父ViewGroup
     * @return 包含扩充的地址项布局的新GpsAddressViewHolder
     */
    @Override
    public LVH create(ViewGroup parent) {
        // getIdentifier returns 0 when no layout has this name, and inflating 0 then fails.
        final int layoutId = parent.getContext().getResources().getIdentifier("view_scene_gps_address_item", "layout", parent.getContext().getPackageName());
        return new GpsAddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }
}
