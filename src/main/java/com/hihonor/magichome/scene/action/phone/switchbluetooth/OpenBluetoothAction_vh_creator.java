/*
 * Builds an OpenBluetoothVH for the list adapter. It resolves the action-item layout id by name in
 * the context's package and inflates the layout.
 */
package com.hihonor.magichome.scene.action.phone.switchbluetooth;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class OpenBluetoothAction_vh_creator
        implements com.melmerix.lrvadapter.LVHCreator {
    @Override
    public LVH create(ViewGroup group) {
        Resources res = group.getContext().getResources();
        int resId = res.getIdentifier("scene_multi_scene_action_item", "layout", group
                .getContext().getPackageName());
        // The view is inflated without attaching, so the list can attach it itself.
        View view = LayoutInflater.from(group.getContext()).inflate(resId, group, false);
        return new OpenBluetoothVH(view);
    }
}
