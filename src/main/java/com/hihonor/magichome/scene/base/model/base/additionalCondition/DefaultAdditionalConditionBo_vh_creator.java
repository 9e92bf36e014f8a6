/*
 * Creates the placeholder condition view holder. It looks up the layout id by name at runtime,
 * inflates the layout without attaching it to the parent, and wraps the result.
 */
package com.hihonor.magichome.scene.base.model.base.additionalCondition;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class DefaultAdditionalConditionBo_vh_creator implements LVHCreator {
  public LVH create(ViewGroup parent) {
    int layoutId = parent.getContext().getResources().getIdentifier("scene_multi_create_global_condition_item", "layout", parent.getContext().getPackageName());
    // Passing false leaves attaching the view to the list.
    View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new DefaultAdditionalConditionBOVH(itemView);
  }
}
