/*
 * Creates the common sub card holder for the list adapter. It resolves the
 * vh_card_sp_pt_common_sub layout by name at runtime, inflates it into the parent without
 * attaching it, and wraps it in PtCommonSubCardVH.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class PtCommonSubCardVH$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        int resId = parent.getContext().getResources().getIdentifier("vh_card_sp_pt_common_sub", "layout", parent.getContext().getPackageName());
        View view =  LayoutInflater.from( parent.getContext()).inflate(resId, parent, false);
        return new PtCommonSubCardVH(view);
    }
}
