/*
 * Wraps each newly inflated view_scene_gps_address_item view in a GpsAddressViewHolder.
 */
package com.hihonor.magichome.scene.ui.location.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.ui.location.view.GpsAddressViewHolder;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class AddressInfo_vh_creator implements LVHCreator {

    @Override
    public LVH create(ViewGroup parent) {
        // Inflated with the parent for its layout params but not attached, because the list adds
        // the view itself.
        return new GpsAddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_scene_gps_address_item, parent, false));
    }
}
