/*
 * Factory that builds a SpeechVolumeVH for the list adapter by looking up the shared action item
 * layout by name at runtime and inflating it.
 */
package com.hihonor.magichome.scene.action.phone.switchvolume;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class SpeechVolumeAction_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        String value = "scene_multi_scene_action_item";
        int resId = parent.getContext().getResources().getIdentifier(value,
                "layout", parent.getContext().getPackageName());
        // attachToRoot is false, so the parent supplies layout params without the view being added
        // to it.
        View root = LayoutInflater.from(parent.getContext())
                .inflate(resId, parent, false);
        return new SpeechVolumeVH(root);
    }
}
