/*
 * Creates CallingOutAddcVH holders by resolving the global-condition item layout by name in the
 * parent's package, inflating it and wrapping the view.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchcallingaddc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.scene.additionalCondition.phone.switchcallingaddc.vh.CallingOutAddcVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class CallingOutAddC_vh_creator implements LVHCreator{
    public CallingOutAddC_vh_creator(){ }
    @Override
    public LVH create(ViewGroup viewGroup) {
        // getIdentifier returns 0 when the package has no layout with that name, and inflating id
        // 0 then throws.
        int layoutId = viewGroup.getContext().getResources().getIdentifier(
                "scene_multi_create_global_condition_item",
                "layout",viewGroup.getContext().getPackageName());
        // attachToRoot is false, so the caller attaches the view while viewGroup still supplies
        // layout params.
        View itemView = LayoutInflater
                .from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        CallingOutAddcVH vh = new CallingOutAddcVH(itemView);
        return vh;
    }
}
