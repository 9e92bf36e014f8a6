/*
 * Builds an OpenMobileDataVH for a list parent by looking up the scene_multi_scene_condition_item
 * layout by name at run time and inflating it.
 */
package com.hihonor.magichome.scene.event.phone.switchmobileconditiondata;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class OpenMobileDataCondition_vh_creator implements LVHCreator{

    @Override
    public LVH create(ViewGroup parent) {
        // Resources.getIdentifier returns 0 if no layout with this name exists in the app package.
        final int res = parent.getContext().getResources().getIdentifier("scene_multi_scene_condition_item", "layout", parent.getContext().getPackageName());
        // attachToRoot is false, so parent only supplies layout params and the list attaches the
        // view.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
        return new OpenMobileDataVH(itemView);
    }

}
