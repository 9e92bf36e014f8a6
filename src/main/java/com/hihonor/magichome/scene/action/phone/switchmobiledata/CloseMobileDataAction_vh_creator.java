/*
 * Creates a CloseMobileDataVH by looking up the shared action item layout by name and inflating it
 * under the parent.
 */
package com.hihonor.magichome.scene.action.phone.switchmobiledata;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class CloseMobileDataAction_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        Resources res = parent.getContext().getResources();
        String packageName = parent.getContext().getPackageName();
        // The name is resolved in the app's own package; a missing layout yields id 0, which
        // inflate rejects with an exception.
        int layoutId = res.getIdentifier("scene_multi_scene_action_item", "layout", packageName);
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new CloseMobileDataVH(view);
    }
}
