/*
 * Builds a GuideFamilyDeviceCardVH2. It looks up vh_card_sp_guide_device at runtime and inflates
 * it with the parent's layout params, unattached.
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
public final class GuideFamilyDeviceCardVH2$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        // Must match the holder's layoutIdStr.
        int __vh_layout_id = parent.getContext().getResources().getIdentifier("vh_card_sp_guide_device","layout",parent.getContext().getPackageName());
        View view = LayoutInflater.from(parent.getContext()).inflate(__vh_layout_id, parent, false);
        GuideFamilyDeviceCardVH2 vh = new GuideFamilyDeviceCardVH2(view);
        return vh;
    }
}
