/*
 * Creates a RingerModeListAddcVH by resolving its condition-item layout by name and inflating it,
 * unattached, under the parent.
 */
package com.hihonor.magichome.scene.template.ringmode;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class RingerModeListAddC_vh_creator implements LVHCreator {
    public LVH create(ViewGroup parent) {
        Resources resources = parent.getContext().getResources();
        // This name is the layoutIdStr on RingerModeListAddcVH; getIdentifier yields 0 if no
        // layout has it.
        int i = resources.getIdentifier("scene_multi_create_global_condition_item", "layout", parent.getContext().getPackageName());
        final View view = LayoutInflater.from(parent.getContext()).inflate(i, parent, false);
        RingerModeListAddcVH viewHolder = new RingerModeListAddcVH(view);
        return viewHolder;
    }
}
