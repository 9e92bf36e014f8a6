/*
 * Builds the list row holder for a switch-scene action by resolving the
 * scene_multi_scene_action_item layout by name at run time, inflating it into the parent without
 * attaching it, and wrapping the view in a SwitchSceneActionVH.
 */
package com.hihonor.magichome.scene.action.switchScene;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class SwitchSceneActionBO_vh_creator implements LVHCreator {
   @Override
   public LVH create(ViewGroup parent) {
      int viewId = parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item", "layout", parent.getContext().getPackageName());
      View itemView = LayoutInflater.from(parent.getContext()).inflate(viewId, parent, false);
      return new SwitchSceneActionVH(itemView);
   }
}
