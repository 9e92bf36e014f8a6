/*
 * Builds the FamilyMemberItemVH2 view holder by resolving the item_family_member_manager layout by
 * name at runtime and inflating it into the parent.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class FamilyMemberItemVH2$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        int layoutId = parent.getContext().getResources()
                .getIdentifier("item_family_member_manager", "layout", parent.getContext().getPackageName());
        // Inflated with attachToRoot false because the parent list attaches rows itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new FamilyMemberItemVH2(itemView);
    }
}
