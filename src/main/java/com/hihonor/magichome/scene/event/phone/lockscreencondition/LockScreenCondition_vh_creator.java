/*
 * Builds a LockScreenConditionVH by inflating the condition item layout, which is looked up by
 * name at run time in the app's own package.
 */
package com.hihonor.magichome.scene.event.phone.lockscreencondition;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class LockScreenCondition_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup parent) {
    int id = parent.getContext().getResources().getIdentifier("scene_multi_scene_condition_item", "layout", parent.getContext().getPackageName());
    // With attachToRoot false the view takes the parent's layout params but is not added to the
    // parent here.
    View view = LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
    return new LockScreenConditionVH(view);
  }
}
