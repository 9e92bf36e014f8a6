/*
 * Creates countdown view holders for the list adapter. It looks up the shared
 * scene_multi_scene_action_item layout by name at runtime, inflates it without attaching it to the
 * parent, and wraps it in a TtsCountdownActionVH.
 */
package com.hihonor.magichome.scene.action.phone.switchtts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class TtsCountdownAction_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item", "layout", parent.getContext().getPackageName()), parent, false);
    return new TtsCountdownActionVH(view);
  }
}
