/*
 * Builds the list view holder for the Silent ring mode condition by inflating the shared global
 * condition item layout and wrapping it in RingerModeSilentAddcVH.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchringermodeaddc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.scene.additionalCondition.phone.switchringermodeaddc.vh.RingerModeSilentAddcVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class RingerModeSilentAddC_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup viewGroup) {
        // Looks the layout up by name in the app's own package; getIdentifier returns 0 when no
        // layout has that name.
        int id = viewGroup.getContext().getResources().getIdentifier("scene_multi_create_global_condition_item", "layout",
                viewGroup.getContext().getPackageName());
        // The parent is passed only for layout params; with attachToRoot false the list attaches
        // the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(id, viewGroup, false);
        return new RingerModeSilentAddcVH(view);
    }
}
