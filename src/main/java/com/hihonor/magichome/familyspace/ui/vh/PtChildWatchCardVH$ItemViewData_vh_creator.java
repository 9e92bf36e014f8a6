/*
 * Creates the view holder for the child-watch card by resolving the shared common-feed layout by
 * name and wrapping the inflated view in a PtChildWatchCardVH.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * ItemViewData的自动创建的创建View的机制类
 */
final public class PtChildWatchCardVH$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH<?> create(ViewGroup parent) {
        // getIdentifier returns 0 if the named layout is absent from the app package, and
        // inflating id 0 fails.
        final int layoutId = parent.getContext().getResources().getIdentifier("vh_card_sp_pt_common_feed", "layout", parent.getContext().getPackageName());
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new PtChildWatchCardVH(itemLayout);
    }
}
