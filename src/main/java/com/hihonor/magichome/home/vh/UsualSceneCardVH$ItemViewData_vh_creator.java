/*
 * Supplies LVHCreator.create for scene cards by inflating the usual_scene_item layout, found by
 * name in the app's package, into the parent without attaching it, then wrapping the view in a new
 * UsualSceneCardVH.
 */
package com.hihonor.magichome.home.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class UsualSceneCardVH$ItemViewData_vh_creator implements LVHCreator {
    public UsualSceneCardVH$ItemViewData_vh_creator(){
    }
    @Override
    public LVH create(ViewGroup parent) {
        final int res = parent.getContext().getResources().getIdentifier("usual_scene_item", "layout", parent.getContext().getPackageName());
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
        return new UsualSceneCardVH(itemView);
    }
}
