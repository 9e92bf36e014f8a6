/*
 * Builds an AddMemberDescVH by resolving the layout vh_card_sp_add_member_des by name at runtime
 * through the parent's resources and package, then inflating it.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class AddMemberDescVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup parent) {
    int layoutId = parent.getContext().getResources()
        .getIdentifier("vh_card_sp_add_member_des", "layout", parent.getContext().getPackageName());
    // attachToRoot is false so the inflated item view itself is returned, carrying the parent's
    // layout params, rather than the parent.
    View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new AddMemberDescVH(itemView);
  }
}
