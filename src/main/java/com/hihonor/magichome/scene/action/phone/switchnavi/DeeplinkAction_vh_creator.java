/*
 * Builds DeeplinkActionVH holders for the list adapter by inflating the scene action item layout,
 * looked up by name at runtime in the app package, without attaching it to the parent.
 */
package com.hihonor.magichome.scene.action.phone.switchnavi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class DeeplinkAction_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup parent) {
    int layoutId = parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item", "layout", parent.getContext().getPackageName());
    View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new DeeplinkActionVH(itemView);
  }
}
