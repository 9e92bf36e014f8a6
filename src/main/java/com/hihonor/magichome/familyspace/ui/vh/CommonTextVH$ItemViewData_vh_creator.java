/*
 * Builds a CommonTextVH by resolving the layout vh_text_common by name through the parent's
 * resources and package and inflating it without attaching it to the parent.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class CommonTextVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup parent) {
    int layoutId = parent.getContext().getResources()
        .getIdentifier("vh_text_common", "layout", parent.getContext().getPackageName());
    View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new CommonTextVH(itemView);
  }
}
