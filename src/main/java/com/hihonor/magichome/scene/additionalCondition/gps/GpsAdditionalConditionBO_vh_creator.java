/*
 * Builds view holders for GPS condition list items. The layout is looked up by its resource name
 * at runtime and inflated against the parent without attaching it. The view is then wrapped in a
 * GpsAdditionalConditionVH.
 */
package com.hihonor.magichome.scene.additionalCondition.gps;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class GpsAdditionalConditionBO_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        Resources resources = parent.getContext().getResources();
        String packageName = parent.getContext().getPackageName();
        int layoutId = resources.getIdentifier("scene_multi_create_global_condition_item", "layout", packageName);
        // Passing false for attachToRoot takes layout params from the parent but leaves attaching
        // the view to the list adapter.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new GpsAdditionalConditionVH(itemView);
    }
}
