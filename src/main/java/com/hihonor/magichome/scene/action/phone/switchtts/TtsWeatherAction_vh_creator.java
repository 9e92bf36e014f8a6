/*
 * Factory that builds a TtsWeatherActionVH for the list adapter: it resolves the shared action
 * item layout by name at runtime and inflates it against the parent.
 */
package com.hihonor.magichome.scene.action.phone.switchtts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class TtsWeatherAction_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        String value = "scene_multi_scene_action_item";
        int resId = parent.getContext().getResources().getIdentifier(value,
                "layout", parent.getContext().getPackageName());
        // attachToRoot is false, so the parent's layout params apply but the view is not added to
        // it here.
        View root = LayoutInflater.from(parent.getContext())
                .inflate(resId, parent, false);
        return new TtsWeatherActionVH(root);
    }
}
