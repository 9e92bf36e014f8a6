/*
 * Builds FamilyDeviceListVH holders by inflating the vh_family_space_device layout into a new item
 * view.
 */
package com.hihonor.magichome.home.family.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.R;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class FamilyDeviceListVH$ItemViewData_vh_creator implements LVHCreator {
    public FamilyDeviceListVH$ItemViewData_vh_creator(){

    }

    @Override
    public LVH create(ViewGroup parant) {
        // Passing the parent with attachToRoot false applies its layout params and leaves
        // attaching to the RecyclerView.
        View view = LayoutInflater.from(parant.getContext()).inflate(R.layout.vh_family_space_device, parant, false);
        return (LVH)(new FamilyDeviceListVH(view));
    }
}
