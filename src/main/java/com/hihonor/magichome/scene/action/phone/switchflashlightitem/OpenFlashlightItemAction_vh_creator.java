/*
 * Creates the open-flashlight view holder by finding the shared "scene_multi_scene_action_item"
 * layout by name at runtime and inflating it for the given parent.
 */
package com.hihonor.magichome.scene.action.phone.switchflashlightitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class OpenFlashlightItemAction_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup parent) {
    @LayoutRes
    int res = parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item", "layout", parent.getContext().getPackageName());
    // Because attachToRoot is false, the inflated view gets the parent's layout params but is not
    // added to it here.
    View v = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
    return new OpenFlashlightItemVH(v);
  }
}
