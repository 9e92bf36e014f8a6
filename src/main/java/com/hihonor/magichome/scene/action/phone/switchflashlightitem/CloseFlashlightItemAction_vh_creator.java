/*
 * Creates the close-flashlight view holder by finding the shared "scene_multi_scene_action_item"
 * layout by name at runtime and inflating it for the given parent.
 */
package com.hihonor.magichome.scene.action.phone.switchflashlightitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class CloseFlashlightItemAction_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup parent) {
    @LayoutRes
    int res = parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item", "layout", parent.getContext().getPackageName());
    // With attachToRoot set to false, the view gets the parent's layout params but is not added to
    // the parent; adding it is left to the caller.
    View v = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
    return new CloseFlashlightItemVH(v);
  }
}
