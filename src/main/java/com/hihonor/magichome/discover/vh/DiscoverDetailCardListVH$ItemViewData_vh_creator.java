/*
 * Creates the row holder for DiscoverDetailCardListVH: it looks up the layout named
 * vh_discover_detail_card_list at runtime in the app's own package, inflates it into the parent
 * without attaching it, and wraps the resulting view.
 */
package com.hihonor.magichome.discover.vh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class DiscoverDetailCardListVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup parent) {
    Context ctx = parent.getContext();
    int resId = ctx.getResources().getIdentifier("vh_discover_detail_card_list", "layout", ctx.getPackageName());
    View view = LayoutInflater.from(ctx).inflate(resId, parent, false);
    return new DiscoverDetailCardListVH(view);
  }
}
