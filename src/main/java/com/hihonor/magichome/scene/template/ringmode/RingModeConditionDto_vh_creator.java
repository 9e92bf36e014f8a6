/*
 * Creates a RingModeConditionBOVH by looking up the "item_ring_mode_condition_detail" layout by
 * name and inflating it under the parent.
 */
package com.hihonor.magichome.scene.template.ringmode;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class RingModeConditionDto_vh_creator implements LVHCreator {
    public LVH create(ViewGroup parent) {
        Resources resources = parent.getContext().getResources();
        // The name must match the holder's layoutIdStr, since getIdentifier returns 0 for an
        // unknown name. The view is not attached here; it only takes the parent's layout params.
        int i = resources.getIdentifier("item_ring_mode_condition_detail", "layout", parent.getContext().getPackageName());
        final View view = LayoutInflater.from(parent.getContext()).inflate(i, parent, false);
        RingModeConditionBOVH viewHolder = new RingModeConditionBOVH(view);
        return viewHolder;
    }
}
