/*
 * Adapter factory that inflates the shared action-item layout and wraps it in a new
 * CloseAutomaticRotationActionVH.
 */
package com.hihonor.magichome.scene.action.phone.automaticrotation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * Creator for CloseAutomaticRotationActionVH
 */
public final class CloseAutomaticRotationAction_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        // Looks the layout up by name at run time, so this string must match the layoutIdStr in
        // the holder's @LVHImpl annotation.
        int layoutId = parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item",
                "layout", parent.getContext().getPackageName());
        // attachToRoot is false so the parent supplies layout params while the adapter attaches
        // the view.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new CloseAutomaticRotationActionVH(v);
    }
}
