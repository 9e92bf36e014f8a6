/*
 * Creates the open-location view holder by resolving the shared "scene_multi_scene_action_item"
 * layout by name at runtime and inflating it for the parent.
 */
package com.hihonor.magichome.scene.action.phone.switchlocation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class OpenLocationAction_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup parent) {
    @LayoutRes
    int res = parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item", "layout", parent.getContext().getPackageName());
    // With attachToRoot set to false, the view takes the parent's layout params but is not added
    // to the parent here.
    View v = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
    return new OpenLocationVH(v);
  }
}
