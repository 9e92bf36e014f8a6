/*
 * Builds a GuideFamilySearchDeviceCardVH. It looks up
 * hwlistpattern_single_img_24_with_right_element at runtime and inflates it with the parent's
 * layout params, unattached.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * Generate By LR-Adapter
 */
public final class GuideFamilySearchDeviceCardVH$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        // Must match the holder's layoutIdStr.
        int __vh_layout_id = parent.getContext().getResources().getIdentifier("hwlistpattern_single_img_24_with_right_element","layout",parent.getContext().getPackageName());
        View view = LayoutInflater.from(parent.getContext()).inflate(__vh_layout_id, parent, false);
        GuideFamilySearchDeviceCardVH vh = new GuideFamilySearchDeviceCardVH(view);
        return vh;
    }
}
