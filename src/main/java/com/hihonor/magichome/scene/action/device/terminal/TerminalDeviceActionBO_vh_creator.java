/*
 * Creates the list view holder for terminal device action items by finding the layout named
 * "scene_multi_scene_action_item" by name in the app's package at runtime, inflating it without
 * attaching it to the parent, and wrapping it in TerminalDeviceActionVH.
 */
package com.hihonor.magichome.scene.action.device.terminal;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.scene.action.device.ui.TerminalDeviceActionVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class TerminalDeviceActionBO_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        Resources resources = parent.getContext().getResources();
        String packageName = parent.getContext().getPackageName();
        @SuppressLint("DiscouragedApi")
        final int mResourceId = resources.getIdentifier("scene_multi_scene_action_item", "layout", packageName);

        View itemView = LayoutInflater.from(parent.getContext()).inflate(mResourceId, parent, false);
        TerminalDeviceActionVH lvh = new TerminalDeviceActionVH(itemView);
        return lvh;
    }
}
