/*
 * Creates PetListVH rows by inflating the layout named vh_card_sp_pet_list, which is found by name
 * at runtime.
 */
package com.hihonor.magichome.family.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class PetListVH$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        // getIdentifier gives 0 if the package has no layout with that name, and the lookup runs
        // again on every create call.
        int id = parent.getContext().getResources()
                .getIdentifier("vh_card_sp_pet_list", "layout", parent.getContext().getPackageName());
        return new PetListVH(LayoutInflater.from(parent.getContext()).inflate(id, parent, false));
    }
}
