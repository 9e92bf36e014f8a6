package com.hihonor.magichome.home.family.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.R;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * Inflates without attaching to the parent, so the list attaches the view itself.
 */
public final class FamilyCardUnInstallVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_family_space_uninstall, parent, false);
    return new FamilyCardUnInstallVH(view);
  }
}
