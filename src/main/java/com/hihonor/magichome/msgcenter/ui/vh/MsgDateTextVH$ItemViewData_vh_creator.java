/*
 * Creates the holder for message date rows by looking up the layout by name at run time, inflating
 * it unattached into the parent, and wrapping it in a MsgDateTextVH.
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class MsgDateTextVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(  ViewGroup parent) {
    int layoutId = parent.getContext().getResources().getIdentifier("vh_text_msg_date","layout", parent.getContext().getPackageName());
    View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new MsgDateTextVH(view);
  }
}
