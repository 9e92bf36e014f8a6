/*
 * Creates the list view holder for the screen-shiny condition by inflating a layout found by name
 * at run time and wrapping it in ScreenStateShinyAddcVH.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc.vh.ScreenStateShinyAddcVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class ScreenStateShinyAddC_vh_creator implements LVHCreator {

    @Override
    public LVH create(ViewGroup parev) {
        int layout_id = parev.getContext().getResources().getIdentifier("scene_multi_create_global_condition_item", "layout", parev.getContext().getPackageName());
        // Passing the parent with attachToRoot false applies its layout params but leaves
        // attaching the row to the list.
        View itemView = LayoutInflater.from(parev.getContext()).inflate(layout_id, parev, false);
        return new ScreenStateShinyAddcVH(itemView);
    }
}
