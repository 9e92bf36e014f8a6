/*
 * Creates the holder for family-select sub-header rows: it looks up the layout resource by name at
 * run time, inflates it into the parent without attaching it, and wraps it in a
 * FamilySelectSubHeaderVH.
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class FamilySelectSubHeaderVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(  ViewGroup parent) {
    int layoutId = parent.getContext().getResources().getIdentifier("vh_sub_header_family_select","layout", parent.getContext().getPackageName());
    View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new FamilySelectSubHeaderVH(view);
  }
}
