/*
 * Creates the add-member row holder. It finds the item_family_member_manager_add layout by name at
 * run time and inflates it against the parent without attaching it.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class FamilyAddMemberItemVH$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        Context context = parent.getContext();
        // An unknown layout name yields id 0, and inflating id 0 throws.
        int layoutId = context.getResources().getIdentifier("item_family_member_manager_add", "layout", context.getPackageName());
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new FamilyAddMemberItemVH(view);
    }
}
