/*
 * Row view holder for the Bluetooth-connected condition. The shared parent draws the label, the
 * device capsule and the picker, while this class binds the item layout and supplies the "connect
 * to" label.
 */
package com.hihonor.magichome.scene.event.phone.switchbluetoothconnectcondition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class BluetoothConnectedConditionVH extends SwitchBluetoothConnectedConditionVH<BluetoothConnectedCondition> {
    private SceneMultiSceneConditionItemBinding rootView;

    public BluetoothConnectedConditionVH(@NonNull View itemView) {
        super(itemView);
        // Binding the inflated item once here lets getRootView hand back its root with no further
        // view lookups.
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public String getText() {
        // The label that the parent places before the device capsule and joins with the device
        // name to form the format text.
        return getContext().getString(R.string.scene_new_condition_system_bluetooth_connect_to);
    }
}
