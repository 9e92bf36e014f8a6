/*
 * Creates a RecoveryVolumeActionVH for a list parent by resolving its item layout by name and
 * inflating it.
 */
package com.hihonor.magichome.scene.template.recovervolume;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class RecoveryVolumeAction_vh_creator implements LVHCreator {
    public LVH create(ViewGroup parent) {
        Resources resources = parent.getContext().getResources();
        // getIdentifier returns 0 for an unknown name, so this string must match the holder's
        // layoutIdStr. Inflating with attachToRoot false lets the list attach the view itself.
        int i = resources.getIdentifier("scene_multi_scene_action_item", "layout", parent.getContext().getPackageName());
        final View view = LayoutInflater.from(parent.getContext()).inflate(i, parent, false);
        RecoveryVolumeActionVH viewHolder = new RecoveryVolumeActionVH(view);
        return viewHolder;
    }
}
