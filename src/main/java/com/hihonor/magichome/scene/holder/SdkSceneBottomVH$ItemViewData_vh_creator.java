/*
 * Creates SdkSceneBottomVH for a list: it finds the layout s_layout_item_sdk_scene_bottom by name
 * at runtime and inflates it with the parent's layout params but unattached, since the list
 * attaches it.
 */
package com.hihonor.magichome.scene.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class SdkSceneBottomVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(final ViewGroup parent) {
    final int layout_id = parent.getContext().getResources().getIdentifier("s_layout_item_sdk_scene_bottom", "layout", parent.getContext().getPackageName());
    return new SdkSceneBottomVH(LayoutInflater.from(parent.getContext()).inflate(layout_id, parent, false));
  }
}
