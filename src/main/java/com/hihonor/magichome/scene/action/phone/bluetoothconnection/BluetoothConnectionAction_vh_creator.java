/*
 * Builds the Bluetooth connection view holder for the list adapter. It looks up the
 * "scene_multi_scene_action_item" layout by name at run time, inflates it against the parent
 * without attaching it, and wraps the view in BluetoothConnectionVH.
 */
package com.hihonor.magichome.scene.action.phone.bluetoothconnection;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class BluetoothConnectionAction_vh_creator implements LVHCreator {


    @Override
    public LVH create(ViewGroup parent) {
        Resources resources = parent.getContext().getResources();
        int identifier = resources.getIdentifier("scene_multi_scene_action_item", "layout", parent.getContext().getPackageName());
        View inflate = LayoutInflater.from(parent.getContext()).inflate(identifier, parent, false);
        return new BluetoothConnectionVH(inflate);
    }

}
