/*
 * Factory that builds the close airplane mode row. It finds the shared action item layout by name
 * at runtime, inflates it unattached and wraps it in the view holder.
 */
package com.hihonor.magichome.scene.action.phone.switchairpaneaction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * LVHCreator
 */
public final class CloseAirplaneAction_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        // A name not found in the app package yields id 0, and inflating 0 throws.
        int layoutId = parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item", "layout",
            parent.getContext().getPackageName());
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(layoutId, parent, false);
        // Each call creates a new holder around the view just inflated.
        return new CloseAirplaneActionVH(itemView);
    }
}
