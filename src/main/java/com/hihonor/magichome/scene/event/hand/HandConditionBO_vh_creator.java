/*
 * Builds the HandConditionVH view holder for the list adapter by inflating the condition item
 * layout into the parent group.
 */
package com.hihonor.magichome.scene.event.hand;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class HandConditionBO_vh_creator implements LVHCreator {


    @Override
    public LVH create(ViewGroup viewGroup) {
        // The layout id is resolved by name at runtime to match the layoutIdStr on
        // HandConditionVH; getIdentifier yields 0 for an unknown name.
        int layoutId = viewGroup.getContext().getResources().getIdentifier("scene_multi_scene_condition_item", "layout", viewGroup.getContext().getPackageName());
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(layoutId, viewGroup, false);
        return new HandConditionVH(view);
    }
}
