/*
 * Factory the list adapter calls to build an OpenHotspotVH row holder from the shared
 * condition-item layout.
 */
package com.hihonor.magichome.scene.event.phone.switchotspotcondition;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class OpenPersonalHotspotCondition_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
      // The layout is resolved by name at run time; getIdentifier returns 0 when the package has
      // no layout of that name.
      int layoutId = parent.getContext().getResources().getIdentifier("scene_multi_scene_condition_item", "layout", parent.getContext().getPackageName());
      return new OpenHotspotVH(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }
}
