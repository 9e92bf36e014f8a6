/*
 * Builds the view holder for a system message card. It looks up the card layout by name, inflates
 * it for the parent and wraps the view in SystemDetailMsgCardVH.
 */
package com.hihonor.magichome.msgcenter_api.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.msgcenter.ui.vh.SystemDetailMsgCardVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * Creates the view holder for the vh_card_system_detail_msg layout.
 */
public final class SystemDetailMsgCardItemViewData_vh_creator implements LVHCreator {

  @Override
  public LVH create(ViewGroup parent) {
    // The layout is found at runtime by name in the app's package. If no layout has that name,
    // getIdentifier returns 0 and inflating it fails.
    int layoutId = parent.getContext().getResources()
            .getIdentifier("vh_card_system_detail_msg", "layout",
                    parent.getContext().getPackageName());
    // attachToRoot is false, so the parent only supplies layout params and the view is not added
    // to it here.
    View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new SystemDetailMsgCardVH(itemView);
  }

}
