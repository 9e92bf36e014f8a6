/*
 * Factory that the list adapter library calls to build an eye-protection-on row: it resolves the
 * layout by name, inflates it and wraps it in a new holder.
 */
package com.hihonor.magichome.scene.event.phone.switcheyesmodecondition;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class OpenEyesModeCondition_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        // Looks the layout up by its string name at runtime; getIdentifier yields 0 if no such
        // layout exists.
        int layoutId = parent.getContext().getResources().getIdentifier("scene_multi_scene_condition_item", "layout", parent.getContext().getPackageName());
        // attachToRoot is false so the adapter, not this factory, attaches the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new OpenEyesModeConditionVH(view);
    }
}
