/*
 * Creates EnterPetMemberListVH holders: it looks up the layout by resource name at runtime and
 * inflates it into the parent without attaching it.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * LVH creator
 */
public final class EnterPetMemberListVH$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        // getIdentifier returns 0 when no layout has that name.
        int layoutId = parent.getContext().getResources().getIdentifier("vh_card_sp_enter_member_list",
                "layout", parent.getContext().getPackageName());
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new EnterPetMemberListVH(itemView);
    }
}
