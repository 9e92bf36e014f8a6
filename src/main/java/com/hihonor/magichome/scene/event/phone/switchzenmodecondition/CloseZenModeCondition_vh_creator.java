/*
 * Makes CloseZenModeConditionVH rows for the list adapter. It looks up the condition item layout
 * by name at run time and inflates it without attaching it to the parent.
 */
package com.hihonor.magichome.scene.event.phone.switchzenmodecondition;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class CloseZenModeCondition_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        String layoutIdStr = "scene_multi_scene_condition_item";
        // getIdentifier returns 0 when the app package has no layout of that name, and inflating
        // id 0 then throws.
        int resId = parent.getContext().getResources().getIdentifier(layoutIdStr, "layout", parent.getContext().getPackageName());
        View layout = LayoutInflater.from(parent.getContext())
            .inflate(resId, parent, false);
        return new CloseZenModeConditionVH(layout);
    }
}
