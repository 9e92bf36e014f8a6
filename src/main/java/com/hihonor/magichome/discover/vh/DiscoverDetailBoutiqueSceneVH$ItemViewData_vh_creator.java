/*
 * Builds the view holder for DiscoverDetailBoutiqueSceneVH.ItemViewData items. create looks up the
 * layout resource by name at runtime in the parent's package, inflates it without attaching it to
 * the parent, and wraps the resulting view.
 */
package com.hihonor.magichome.discover.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * @see com.hihonor.magichome.discover.vh.DiscoverDetailBoutiqueSceneVH.ItemViewData
 */
public final class DiscoverDetailBoutiqueSceneVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup parent) {
    int layoutId = parent.getContext().getResources().getIdentifier("vh_discover_detail_boutique_scene_card_list", "layout", parent.getContext().getPackageName());
    View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new DiscoverDetailBoutiqueSceneVH(itemView);
  }
}
