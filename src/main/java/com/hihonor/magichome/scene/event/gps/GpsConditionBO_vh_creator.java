/*
 * Creates GpsConditionVH holders for the list adapter. It looks up the
 * scene_multi_scene_condition_item layout by name at run time and inflates it against the parent
 * without attaching it.
 */
package com.hihonor.magichome.scene.event.gps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class GpsConditionBO_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup viewGroup) {
        int layoutId = viewGroup.getContext().getResources().getIdentifier(
            "scene_multi_scene_condition_item", "layout", viewGroup.getContext().getPackageName());
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new GpsConditionVH(view);
    }
}
