/*
 * Creates the view holder for FamilyCardsListVH.ItemViewData rows by inflating
 * vh_family_space_cards without attaching it to the parent and wrapping the view in
 * FamilyCardsListVH.
 */
package com.hihonor.magichome.home.family.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.R;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class FamilyCardsListVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup parent) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_family_space_cards, parent, false);
    return new FamilyCardsListVH(itemView);
  }
}
