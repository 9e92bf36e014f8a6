/*
 * Builds the view holder for the close eye protection action: it resolves the shared action-item
 * layout by name at run time, inflates it under the parent without attaching it, and wraps it in a
 * CloseEyesProtectionModeVH.
 */
package com.hihonor.magichome.scene.action.phone.switcheyesprotection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class CloseEyesProtectionAction_vh_creator implements LVHCreator {
  public LVH create(ViewGroup parent) {
    int layoutId = parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item", "layout", parent.getContext().getPackageName());
    View page = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    LVH holder = new CloseEyesProtectionModeVH(page);
    return holder;
  }
}
