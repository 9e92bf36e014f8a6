/*
 * Builds an InfraredRemoteControlCardVH: the vh_home_infrared_remote_control_card layout id is
 * resolved by name within the context's package, then inflated against the parent.
 */
package com.hihonor.magichome.home.vh;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class InfraredRemoteControlCardVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup viewGroup) {
    Resources resources = viewGroup.getContext().getResources();
    int vh_home_infrared_remote_control_card_layout_id = resources.getIdentifier("vh_home_infrared_remote_control_card", "layout", viewGroup.getContext().getPackageName());
    // getIdentifier yields 0 when no layout has that name, and inflating id 0 throws, so the
    // layout name must match the resource.
    View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(vh_home_infrared_remote_control_card_layout_id, viewGroup, false);
    return new InfraredRemoteControlCardVH(itemView);
  }
}
