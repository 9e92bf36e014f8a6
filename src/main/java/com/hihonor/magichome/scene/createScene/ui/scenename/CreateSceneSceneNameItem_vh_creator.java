/*
 * Builds the scene-name card's view holder: it resolves the layout by name at runtime, inflates it
 * without attaching it to the parent, and returns a CreateSceneSceneNameVH.
 */
package com.hihonor.magichome.scene.createScene.ui.scenename;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class CreateSceneSceneNameItem_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        int id = parent.getContext().getResources().getIdentifier("scene_create_scene_scene_name_vh", "layout", parent.getContext().getPackageName());
        View view = LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
        CreateSceneSceneNameVH vh = new CreateSceneSceneNameVH(view);
        return vh;
    }
}
