/*
 * Creates the summary card holder: it looks up the layout "vh_card_summary_msg" by name in the
 * app's package, inflates it into the parent without attaching it, and wraps it in
 * SystemSummaryMsgCardVH.
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class SystemSummaryMsgCardVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup parent) {
    int layoutId = parent.getContext().getResources().getIdentifier("vh_card_summary_msg", "layout", parent.getContext().getPackageName());
    View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new SystemSummaryMsgCardVH(view);
  }
}
