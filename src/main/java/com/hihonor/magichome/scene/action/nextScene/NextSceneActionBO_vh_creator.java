/*
 * Creates view holders for next-scene action rows. It looks up the layout id by name at runtime
 * and inflates it without attaching, because the adapter attaches the view itself.
 */
package com.hihonor.magichome.scene.action.nextScene;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class NextSceneActionBO_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        int layoutId = parent.getContext().getResources()
            .getIdentifier("scene_multi_scene_action_item", "layout", parent.getContext().getPackageName());
        // Passing false with the parent applies the parent's layout params without adding the view
        // to it.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new NextSceneActionVH(rootView);
    }
}
