/*
 * Builds the list view holder for alarm actions. It looks up the shared action item layout by name
 * in the running app's package, inflates it for the parent without attaching it, and wraps the
 * view in the alarm action holder.
 */
package com.hihonor.magichome.scene.action.device.ai;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hihonor.magichome.scene.action.device.ui.DeviceAlarmActionVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class DeviceAlarmActionBo_vh_creator implements LVHCreator {
    @Override // com.melmerix.lrvadapter.LVHCreator
    public LVH create(ViewGroup viewGroup) {
        return new DeviceAlarmActionVH(LayoutInflater.from(viewGroup.getContext()).inflate(viewGroup.getContext().getResources().getIdentifier("scene_multi_scene_action_item", "layout", viewGroup.getContext().getPackageName()), viewGroup, false));
    }
}
