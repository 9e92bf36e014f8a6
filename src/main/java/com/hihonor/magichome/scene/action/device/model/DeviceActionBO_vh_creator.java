/*
 * Creates the list view holder for a device action: it looks up the
 * "scene_multi_scene_action_item" layout by name in the app's package at runtime, inflates it
 * without attaching it to the parent, and wraps it in DeviceActionVH.
 */
package com.hihonor.magichome.scene.action.device.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.scene.action.device.ui.DeviceActionVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class DeviceActionBO_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        final int layoutId = parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item", "layout", parent.getContext().getPackageName());
        final View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new DeviceActionVH(v);
    }
}
