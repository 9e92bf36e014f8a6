/*
 * Creates the holder for pet member cells. It looks up the vh_card_sp_member_v3 layout by name at
 * run time, inflates it and wraps the view in EnterPetMemberVH2.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class EnterPetMemberVH2$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        Context context = parent.getContext();
        // getIdentifier returns 0 when no layout has this name, and inflating id 0 then throws.
        int layoutId = context.getResources().getIdentifier("vh_card_sp_member_v3", "layout", context.getPackageName());
        // Passing the parent with attachToRoot false gives the root the parent's layout params but
        // leaves attaching the view to the caller.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new EnterPetMemberVH2(view);
    }
}
