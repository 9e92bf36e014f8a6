/*
 * Builds a ManualSceneCardVH for a given parent: it looks up the inner manual scene layout by
 * resource name in the app's package, inflates it against the parent without attaching it, and
 * wraps the resulting view.
 */
package com.hihonor.magichome.scene.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class ManualSceneCardVH$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup viewgroup) {
        int layoutId = viewgroup.getContext().getResources()
            .getIdentifier("s_layout_item_manual_scene_inner", "layout", viewgroup.getContext().getPackageName());
        View itemView = LayoutInflater.from(viewgroup.getContext()).inflate(layoutId, viewgroup, false);
        return new ManualSceneCardVH(itemView);
    }
}
