/*
 * Creates the family space container holder by inflating vh_home_family_space_card against the
 * parent without attaching it, and wrapping the view in FamilySpaceCardVH.
 */
package com.hihonor.magichome.home.space.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.R;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class FamilySpaceCardVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_home_family_space_card, parent, false);
    return new FamilySpaceCardVH(view);
  }
}
