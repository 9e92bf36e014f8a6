package com.hihonor.magichome.home.family.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.R;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class FamilyCardUsageItemVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup parent) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_family_space_card_usage, parent, false);
    return new FamilyCardUsageItemVH(itemView);
  }
}
