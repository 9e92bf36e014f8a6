/*
 * Returns a RoomVH built on the vh_home_usual_room_button layout, found by name at runtime and
 * inflated against the parent without attaching.
 */
package com.hihonor.magichome.home.vh;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class RoomVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup viewGroup) {
    Resources resources = viewGroup.getContext().getResources();
    int vh_home_usual_room_button_layout_id = resources.getIdentifier("vh_home_usual_room_button", "layout", viewGroup.getContext().getPackageName());
    // An unknown layout name resolves to 0 here, which makes this inflate call throw.
    View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(vh_home_usual_room_button_layout_id, viewGroup, false);
    return new RoomVH(itemView);
  }
}
