/*
 * Creates the view holder for the domestic infrared remote control card by looking up its layout
 * by resource name at runtime and inflating it into a new DomesticInfraredRemoteControlCardVH.
 */
package com.hihonor.magichome.home.vh;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class DomesticInfraredRemoteControlCardVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup viewGroup) {
    Resources resources = viewGroup.getContext().getResources();
    int vh_domestic_infrared_remote_control_card_layout_id = resources.getIdentifier("vh_domestic_infrared_remote_control_card", "layout", viewGroup.getContext().getPackageName());
    // Passing false for attachToRoot lets the list attach the row itself while still using the
    // parent's layout params.
    View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(vh_domestic_infrared_remote_control_card_layout_id, viewGroup, false);
    return new DomesticInfraredRemoteControlCardVH(itemView);
  }
}
