/*
 * Builds the list row view holder for push actions. It resolves the shared action item layout by
 * name, inflates it into the parent without attaching it, and wraps it in PushActionVH.
 */
package com.hihonor.magichome.scene.action.push;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class PushActionBO_vh_creator implements LVHCreator {
  public LVH create(ViewGroup parent) {
    int layoutId = parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item", "layout", parent.getContext().getPackageName());
    View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new PushActionVH(v);
  }
}
