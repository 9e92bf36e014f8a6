/*
 * Creates the scene log card holder: looks up vh_card_scene_detail_msg by name at run time,
 * inflates it under the parent without attaching it, and wraps it in SceneDetailMsgCardVH.
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class SceneDetailMsgCardVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup viewGroup) {
    // getIdentifier returns 0 for an unknown name, and inflating that throws.
    int layoutId = viewGroup.getContext().getResources().getIdentifier("vh_card_scene_detail_msg", "layout", viewGroup.getContext().getPackageName());
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
    return new SceneDetailMsgCardVH(view);
  }
}
