/*
 * Creates the ZenModeOpen row by looking up the layout scene_multi_create_global_condition_item by
 * name, inflating it under the parent and wrapping it in ZenModeOpenAddcVH.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchzenmodeaddc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.scene.additionalCondition.phone.switchzenmodeaddc.vh.ZenModeOpenAddcVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class ZenModeOpenAddC_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup parent) {
    // getIdentifier returns 0 when the app package has no layout with this name, and inflating id
    // 0 then throws.
    int resId = parent.getContext().getResources().getIdentifier("scene_multi_create_global_condition_item", "layout", parent.getContext().getPackageName());
    // Passing false for attachToRoot applies the parent's layout params but leaves attaching the
    // row to the list.
    View rootView = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    return new ZenModeOpenAddcVH(rootView);
  }
}
