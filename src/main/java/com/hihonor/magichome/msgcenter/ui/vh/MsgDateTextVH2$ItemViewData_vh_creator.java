/*
 * Creates the holder for the second style of date row by looking up its layout by name at run
 * time, inflating it unattached into the parent, and wrapping it in a MsgDateTextVH2.
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class MsgDateTextVH2$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(  ViewGroup parent) {
    int layoutId = parent.getContext().getResources().getIdentifier("vh_text_msg_date_v2","layout", parent.getContext().getPackageName());
    View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new MsgDateTextVH2(view);
  }
}
