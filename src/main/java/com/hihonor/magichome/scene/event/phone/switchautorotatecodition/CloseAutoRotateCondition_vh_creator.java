/*
 * Creates the close auto-rotate condition view holder for the list adapter. It resolves the layout
 * by name at runtime, inflates it against the parent and wraps the result.
 */
package com.hihonor.magichome.scene.event.phone.switchautorotatecodition;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class CloseAutoRotateCondition_vh_creator implements LVHCreator {

    @Override
    public LVH create(ViewGroup parent) {
        // getIdentifier looks up the layout by its resource name and returns 0 if no such layout
        // exists in the package.
        int layoutId = parent.getContext().getResources().getIdentifier("scene_multi_scene_condition_item", "layout",     parent.getContext().getPackageName());
        // Passing false uses the parent's layout params without attaching the view, leaving
        // attachment to the caller.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new CloseAutoRotateConditionVH(view);
    }

}
