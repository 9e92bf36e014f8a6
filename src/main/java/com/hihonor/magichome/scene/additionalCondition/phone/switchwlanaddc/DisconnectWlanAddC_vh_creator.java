/*
 * Creates the list view holder for the disconnected-WLAN condition row by inflating the shared
 * condition-item layout and wrapping it in DisconnectWlanVH.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchwlanaddc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.scene.additionalCondition.phone.switchwlanaddc.vh.DisconnectWlanVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class DisconnectWlanAddC_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup viewGroup) {
        // The layout is looked up by its resource name at runtime, and getIdentifier returns 0 if
        // the package has no such layout.
        int layoutId = viewGroup.getContext().getResources().getIdentifier(
                "scene_multi_create_global_condition_item", "layout", viewGroup.getContext().getPackageName());
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new DisconnectWlanVH(view);
    }
}
