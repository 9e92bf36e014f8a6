/*
 * Creates the open-WLAN view holder by resolving the shared action-item layout by name at runtime
 * and inflating it without attaching it to the parent.
 */
package com.hihonor.magichome.scene.action.phone.switchwlan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class OpenWlanAction_vh_creator implements LVHCreator {

    @Override
    public LVH create(ViewGroup parent) {
        int layout_id = parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item", "layout", parent.getContext().getPackageName());
        View v = LayoutInflater.from(parent.getContext()).inflate(layout_id, parent, false);
        return new OpenWlanVH(v);
    }

}
