/*
 * Builds the scene-card view holder by finding the card layout by name in the parent's package at
 * runtime and inflating it unattached to the parent.
 */
package com.hihonor.magichome.discover.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class SceneCardDtoItemVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup view) {
    int id = view.getContext().getResources().getIdentifier( "vh_scene_card_dto_item", "layout", view.getContext().getPackageName());
    View root = LayoutInflater.from(view.getContext()).inflate(id, view,false);
    return new SceneCardDtoItemVH(root);
  }
}
