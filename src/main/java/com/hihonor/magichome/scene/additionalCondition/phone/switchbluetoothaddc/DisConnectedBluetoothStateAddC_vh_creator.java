/*
 * Builds the view holder for the Bluetooth-state condition row by inflating a layout looked up by
 * name and wrapping it in DisconnectBluetoothStateAddcVH.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc.vh.DisconnectBluetoothStateAddcVH;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class DisConnectedBluetoothStateAddC_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        // getIdentifier resolves the layout by name from the app package and returns 0 if none
        // matches.
        final int layId = parent.getContext().getResources().getIdentifier(
                "scene_multi_create_global_condition_item",
                "layout",
                parent.getContext().getPackageName());
        // Inflates without attaching, so the list adds the view itself.
        final View v = LayoutInflater.from(parent.getContext()).inflate(layId, parent, false);
        return new DisconnectBluetoothStateAddcVH(v);
    }
}
