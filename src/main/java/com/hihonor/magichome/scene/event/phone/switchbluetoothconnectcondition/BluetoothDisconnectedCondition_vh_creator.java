/*
 * Factory the adapter calls to build a Bluetooth-disconnected row: it finds the item layout by
 * resource name at runtime, inflates it into the parent and wraps it in the matching view holder.
 */
package com.hihonor.magichome.scene.event.phone.switchbluetoothconnectcondition;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * 注解生成的{@link com.melmerix.lrvadapter.LVH}对应的{@link LVHCreator}
 */
public final class BluetoothDisconnectedCondition_vh_creator implements LVHCreator {

    @Override
    public LVH create(ViewGroup parent) {
        // getIdentifier returns 0 when no layout of that name exists in this package, so this name
        // must match the one in the view holder's annotation.
        @SuppressLint("DiscouragedApi") final int layoutId = parent.getContext()
                .getResources()
                .getIdentifier("scene_multi_scene_condition_item", "layout", parent.getContext().getPackageName());
        // Passing the parent supplies layout params, while false leaves attaching the row to the
        // caller.
        View itemRoot = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new BluetoothDisconnectedConditionVH(itemRoot);
    }
}
