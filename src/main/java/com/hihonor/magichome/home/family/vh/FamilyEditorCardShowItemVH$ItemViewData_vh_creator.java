/*
 * Builds FamilyEditorCardShowItemVH holders by inflating vh_family_editor_card_item, the layout
 * the not-shown card holder also uses, without attaching it to the parent.
 */
package com.hihonor.magichome.home.family.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.R;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class FamilyEditorCardShowItemVH$ItemViewData_vh_creator implements LVHCreator {
    public FamilyEditorCardShowItemVH$ItemViewData_vh_creator(){

    }

    @Override
    public LVH create(ViewGroup parant) {
        // attachToRoot false leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(parant.getContext()).inflate(R.layout.vh_family_editor_card_item, parant, false);
        return (LVH)(new FamilyEditorCardShowItemVH(view));
    }
}
