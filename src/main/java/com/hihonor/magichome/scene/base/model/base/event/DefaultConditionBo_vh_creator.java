/*
 * Creates DefaultConditionBOVH holders. It looks up the scene_multi_scene_condition_item layout id
 * by name at runtime from the parent's package resources, inflates it into the parent without
 * attaching, and wraps the view. The layout name matches the one in the holder's @LVHImpl
 * annotation.
 */
package com.hihonor.magichome.scene.base.model.base.event;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class DefaultConditionBo_vh_creator implements LVHCreator {
  public DefaultConditionBo_vh_creator() {
  }

  @Override
  public LVH create(ViewGroup parent) {
    int layResId = parent.getContext()
                         .getResources()
                         .getIdentifier("scene_multi_scene_condition_item", "layout", parent.getContext()
                                                                            .getPackageName());
    View view = LayoutInflater.from(parent.getContext())
                              .inflate(layResId, parent, false);
    DefaultConditionBOVH vh = new DefaultConditionBOVH(view);
    return vh;
  }
}
