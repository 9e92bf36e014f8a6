/*
 * Builds a TtsBatteryActionVH for the list adapter by inflating the action item layout, without
 * attaching it to the parent.
 */
package com.hihonor.magichome.scene.action.phone.switchtts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class TtsBatteryAction_vh_creator implements LVHCreator {

  @Override
  public LVH create(ViewGroup parent) {
    // Looks up the layout by resource name in the parent context's package instead of by a
    // compiled id.
    int layout = parent.getContext().getResources().getIdentifier(
        "scene_multi_scene_action_item",
        "layout", parent.getContext().getPackageName());
    View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    return new TtsBatteryActionVH(view);
  }
}
