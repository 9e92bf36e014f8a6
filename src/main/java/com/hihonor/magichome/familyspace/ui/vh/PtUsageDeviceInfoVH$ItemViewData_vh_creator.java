/*
 * Creates the usage-row view holder. It looks up the usage-info layout by name in the app package,
 * inflates it into the parent without attaching it, and wraps it in PtUsageDeviceInfoVH.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

// Annotated class: com.hihonor.magichome.familyspace.ui.vh.PtUsageDeviceInfoVH
public final class PtUsageDeviceInfoVH$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        int layoutId = parent.getContext().getResources().getIdentifier("vh_card_sp_pt_usage_device_info", "layout", parent.getContext().getPackageName());
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId,parent,false);
        return new PtUsageDeviceInfoVH(itemView);
    }
}
