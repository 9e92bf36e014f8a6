/*
 * Resolves the vh_home_login_card layout by name, inflates it without attaching it to the parent,
 * and returns a LoginCardVH around the inflated view.
 */
package com.hihonor.magichome.home.vh;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class LoginCardVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup viewGroup) {
    Resources resources = viewGroup.getContext().getResources();
    // A missing layout name gives id 0, and the inflate call below would then throw.
    int vh_home_login_card_layout_id = resources.getIdentifier("vh_home_login_card", "layout", viewGroup.getContext().getPackageName());
    View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(vh_home_login_card_layout_id, viewGroup, false);
    return new LoginCardVH(itemView);
  }
}
