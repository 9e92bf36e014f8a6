/*
 * Builds FunctionMoreListCardVH from the vh_card_sp_function_list_v2 layout, looked up by name and
 * inflated unattached to the parent.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class FunctionMoreListCardVH$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        // FunctionPermanentListCardVH's creator inflates the same layout, so both holders share
        // one view structure and one binding class.
        int layoutId = parent.getContext().getResources()
                .getIdentifier("vh_card_sp_function_list_v2", "layout", parent.getContext().getPackageName());
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new FunctionMoreListCardVH(itemView);
    }
}
