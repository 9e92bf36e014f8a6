/*
 * Builds the view holder for template-scene cards by looking up the card layout by name in the
 * parent's package at runtime, inflating it and wrapping the view.
 */
package com.hihonor.magichome.discover.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class DiscoverDetailTemplateSceneVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup view) {
    int id = view.getContext().getResources().getIdentifier("vh_discover_detail_template_scene_card_list", "layout", view.getContext().getPackageName());
    // Passing false for attachToRoot leaves adding the view to the parent list.
    View root = LayoutInflater.from(view.getContext()).inflate(id, view,false);
    return new DiscoverDetailTemplateSceneVH(root);
  }
}
