/*
 * Builds the view holder for the connect-Bluetooth condition row by inflating a layout looked up
 * by name and wrapping it in ConnectBluetoothAddcVH.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc.vh.ConnectBluetoothAddcVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class ConnectedBluetoothAddC_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        // Resolves the layout at run time from the app's package; getIdentifier returns 0 if no
        // such layout exists.
        final int layId = parent.getContext().getResources().getIdentifier(
                "scene_multi_create_global_condition_item",
                "layout",
                parent.getContext().getPackageName());
        // attachToRoot false leaves adding the view to the list.
        final View v = LayoutInflater.from(parent.getContext()).inflate(layId, parent, false);
        return new ConnectBluetoothAddcVH(v);
    }
}
