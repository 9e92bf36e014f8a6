/*
 * Builds a GuideDeviceCategoryCardVH by looking up vh_card_guide_family_device_category at runtime
 * and inflating it with the parent's layout params, unattached.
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
public final class GuideDeviceCategoryCardVH$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        // This name has to stay equal to the layoutIdStr on GuideDeviceCategoryCardVH.
        int __vh_layout_id = parent.getContext().getResources().getIdentifier("vh_card_guide_family_device_category","layout",parent.getContext().getPackageName());
        View view = LayoutInflater.from(parent.getContext()).inflate(__vh_layout_id, parent, false);
        GuideDeviceCategoryCardVH vh = new GuideDeviceCategoryCardVH(view);
        return vh;
    }
}
