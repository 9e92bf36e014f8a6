/*
 * Creates the edit button holder for the list adapter. It resolves the vh_card_sp_pt_edit_button
 * layout by name at runtime, inflates it into the parent without attaching it, and wraps it in
 * PtEditButtonVH.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class PtEditButtonVH$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        int resId = parent.getContext().getResources().getIdentifier("vh_card_sp_pt_edit_button", "layout", parent.getContext().getPackageName());
        View view =  LayoutInflater.from( parent.getContext()).inflate(resId, parent, false);
        return new PtEditButtonVH(view);
    }
}
