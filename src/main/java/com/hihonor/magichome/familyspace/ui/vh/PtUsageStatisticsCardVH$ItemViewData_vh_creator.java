/*
 * Creates the holder for the usage-statistics card. It looks up the layout by name at run time in
 * the app's own package, inflates it into the parent without attaching it, and wraps it in
 * PtUsageStatisticsCardVH.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * <LVHImpl, apt auto generate.
 */
public final class PtUsageStatisticsCardVH$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
            // getIdentifier returns 0 when no layout has this name, so renaming the layout
            // resource breaks the inflate on the next line.
            int layoutId = parent.getContext().getResources().getIdentifier("vh_card_sp_pt_usage_statistics", "layout", parent.getContext().getPackageName());
			View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new PtUsageStatisticsCardVH(view);
    }
}
