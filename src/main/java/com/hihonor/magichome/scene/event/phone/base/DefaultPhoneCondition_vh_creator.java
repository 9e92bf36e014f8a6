/*
 * Inflates the condition-item layout by resource name and wraps it in DefaultPhoneConditionVH.
 */
package com.hihonor.magichome.scene.event.phone.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class DefaultPhoneCondition_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup par) {
    // getIdentifier returns 0 when the layout name is not found, and inflate rejects that id.
    int id = par.getContext().getResources().getIdentifier("scene_multi_scene_condition_item", "layout",par.getContext().getPackageName());
    // attachToRoot is false, so the recycler adapter attaches the view itself.
    View v = LayoutInflater.from(par.getContext()).inflate(id,par,false);
    return new DefaultPhoneConditionVH(v);
  }
}
