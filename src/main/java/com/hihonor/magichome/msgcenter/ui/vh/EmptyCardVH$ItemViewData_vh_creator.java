/*
 * Builds the holder for a blank card. It resolves the layout "vh_card_empty" by name in the app's
 * package, inflates it into the parent without attaching it, and returns an EmptyCardVH.
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class EmptyCardVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup viewGroup) {
    int layoutId = viewGroup.getContext().getResources().getIdentifier("vh_card_empty", "layout", viewGroup.getContext().getPackageName());
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
    return new EmptyCardVH(view);
  }
}
