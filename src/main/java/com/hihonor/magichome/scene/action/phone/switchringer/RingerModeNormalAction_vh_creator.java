/*
 * Factory that inflates the shared action-item layout and wraps it in the normal-ringer view
 * holder.
 */
package com.hihonor.magichome.scene.action.phone.switchringer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class RingerModeNormalAction_vh_creator implements LVHCreator {
@Override
public LVH create(ViewGroup parent) {
// The layout is found by name at run time; getIdentifier returns 0 when no such resource exists.
int __layoutId = parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item", "layout", parent.getContext().getPackageName());
    // Passing false leaves the view detached, so parent only supplies layout parameters.
    View itemView = LayoutInflater.from(parent.getContext()).inflate(__layoutId, parent, false);
    return new RingerModeNormalVH(itemView);
}
}
