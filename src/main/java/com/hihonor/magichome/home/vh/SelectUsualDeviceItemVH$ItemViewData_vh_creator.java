/*
 * Builds a SelectUsualDeviceItemVH for the adapter by looking up its layout by name in the app's
 * own package at run time and inflating it into the parent without attaching it.
 */
package com.hihonor.magichome.home.vh;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class SelectUsualDeviceItemVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup viewGroup) {
    Context context=viewGroup.getContext();
    Resources resources=context.getResources();
    LayoutInflater inflater=LayoutInflater.from(context);
    String packName=viewGroup.getContext().getPackageName();
    // getIdentifier returns 0 when the package has no layout of this name.
    int layoutId=resources.getIdentifier("vh_home_usual_select_device_item_card","layout",packName);
    View itemView=inflater.inflate(layoutId, viewGroup, false);
    return new SelectUsualDeviceItemVH(itemView);
  }
}
