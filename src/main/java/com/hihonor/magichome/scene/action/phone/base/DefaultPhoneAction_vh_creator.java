/*
 * Adapter factory that inflates the shared action-item layout and wraps it in a new
 * DefaultPhoneActionVH.
 */
package com.hihonor.magichome.scene.action.phone.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * Creator for DefaultPhoneActionVH
 */
public final class DefaultPhoneAction_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        // The layout name must match the layoutIdStr in the holder's @LVHImpl annotation, since it
        // is resolved by name at run time.
        int layoutId = parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item",
                "layout", parent.getContext().getPackageName());
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new DefaultPhoneActionVH(v);
    }
}
