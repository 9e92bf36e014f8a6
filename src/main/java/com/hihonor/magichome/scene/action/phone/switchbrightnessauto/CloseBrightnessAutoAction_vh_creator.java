/*
 * Creates the list holder for CloseBrightnessAutoAction rows. It resolves the layout
 * "scene_multi_scene_action_item" by name at runtime, inflates it against the parent and wraps it
 * in a CloseBrightnessAutoVH.
 */
package com.hihonor.magichome.scene.action.phone.switchbrightnessauto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class CloseBrightnessAutoAction_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        // The name must match the @LVHImpl layoutIdStr on the holder. getIdentifier returns 0 when
        // this package has no layout by that name.
        int layoutId = parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item", "layout", parent.getContext().getPackageName());
        // Because attachToRoot is false, parent only supplies layout params, and the view comes
        // back unattached.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new CloseBrightnessAutoVH(view);
    }

}
