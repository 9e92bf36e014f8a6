/*
 * Creates SaveVolumeActionVH by resolving its layout by name at runtime and inflating it without
 * attaching it to the parent.
 */
package com.hihonor.magichome.scene.template.savevolume;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class SaveVolumeAction_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        // getIdentifier returns 0 when no layout has this name, and inflating 0 then fails.
        int layoutId = parent.getContext().getResources()
            .getIdentifier("scene_multi_scene_action_item", "layout", parent.getContext().getPackageName());
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new SaveVolumeActionVH(view);
    }
}
