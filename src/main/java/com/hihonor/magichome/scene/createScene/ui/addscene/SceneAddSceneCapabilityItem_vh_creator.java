/*
 * Creates the add-row view holder by looking up the layout named "scene_scene_add_capability_vh"
 * in the parent's package, inflating it into the parent without attaching it, and wrapping it in a
 * SceneAddSceneCapabilityVH.
 */
package com.hihonor.magichome.scene.createScene.ui.addscene;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class SceneAddSceneCapabilityItem_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        String packageName = parent.getContext().getPackageName();
        // The name is resolved at runtime and getIdentifier gives 0 when no such layout exists;
        // the same name appears in the view holder's @LVHImpl annotation.
        int layoutId = parent.getContext().getResources().getIdentifier("scene_scene_add_capability_vh", "layout", packageName);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new SceneAddSceneCapabilityVH(itemView);
    }
}
