/*
 * Creates an OpenAppActionVH for the list adapter. It looks up the action-item layout id by name
 * in the context's package, inflates the layout and wraps it in the holder.
 */
package com.hihonor.magichome.scene.action.phone.switchapp;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class OpenAppAction_vh_creator
        implements com.melmerix.lrvadapter.LVHCreator {
    @Override
    public LVH create(ViewGroup group) {
        Resources res = group.getContext().getResources();
        int resId = res.getIdentifier("scene_multi_scene_action_item", "layout", group
                .getContext().getPackageName());
        // The view is inflated with the parent's layout params but not attached; the list attaches
        // it.
        View view = LayoutInflater.from(group.getContext()).inflate(resId, group, false);
        return new OpenAppActionVH(view);
    }
}
