/*
 * Builds the view holder for time-client conditions: it looks up the
 * scene_multi_scene_condition_item layout by name, inflates it without attaching it to the parent,
 * and wraps it in a DeviceTimeClientConditionVH.
 */
package com.hihonor.magichome.scene.event.device.ai;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class DeviceTimeClientConditionBo_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup viewGroup) {
        int layoutId = viewGroup.getContext().getResources().getIdentifier("scene_multi_scene_condition_item", "layout", viewGroup.getContext().getPackageName());
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new DeviceTimeClientConditionVH(itemView);
    }
}
