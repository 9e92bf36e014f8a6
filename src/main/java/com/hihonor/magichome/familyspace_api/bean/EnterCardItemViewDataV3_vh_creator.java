/*
 * Builds NoLoginEnterCardVH view holders by looking up the vh_card_sp_enter_empty layout by name
 * in the app's package and inflating it without attaching it.
 */
package com.hihonor.magichome.familyspace_api.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.familyspace.ui.vh.NoLoginEnterCardVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class EnterCardItemViewDataV3_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup parent) {
    int layoutId = parent.getContext().getResources().getIdentifier("vh_card_sp_enter_empty",
        "layout", parent.getContext().getPackageName());
    // The parent supplies only layout parameters here, because attachToRoot is false.
    View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new NoLoginEnterCardVH(view);
  }
}
