/*
 * Builds a DeviceCardVH by looking up the layout named "device_new_item" in the app's own package
 * at runtime and inflating it under the parent without attaching it; the holder then binds the
 * view.
 */
package com.hihonor.magichome.home.vh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class DeviceCardVH$ItemViewData_vh_creator implements LVHCreator {
  @Override
  public LVH create(ViewGroup parent) {
    Context ctx = parent.getContext();
    int rid = ctx.getResources().getIdentifier("device_new_item", "layout", ctx.getPackageName());
    View v = LayoutInflater.from(ctx).inflate(rid, parent, false);
    return new DeviceCardVH(v);
  }
}
