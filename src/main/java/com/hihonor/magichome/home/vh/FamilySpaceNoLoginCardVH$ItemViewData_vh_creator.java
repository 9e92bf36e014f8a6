/*
 * Builds a FamilySpaceNoLoginCardVH for the list adapter by inflating its card layout into the
 * given parent.
 */
package com.hihonor.magichome.home.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.R;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class FamilySpaceNoLoginCardVH$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup viewGroup) {
        // Passing false means the view is not attached now; the RecyclerView adds it itself later.
        return new FamilySpaceNoLoginCardVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vh_home_family_space_no_login_card, viewGroup, false));
    }
}
