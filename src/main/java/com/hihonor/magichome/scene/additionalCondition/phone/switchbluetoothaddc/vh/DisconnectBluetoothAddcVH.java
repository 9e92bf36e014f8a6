/*
 * Holds the disconnected-Bluetooth condition in the shared global-condition item layout; rendering
 * and the Bluetooth icon come from SwitchConnectedBluetoothAddcVH, so this class only binds the
 * layout and exposes its root.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc.DisConnectedBluetoothAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class DisconnectBluetoothAddcVH extends SwitchConnectedBluetoothAddcVH<DisConnectedBluetoothAddC> {
    private SceneMultiCreateGlobalConditionItemBinding rootView;

    public DisconnectBluetoothAddcVH(@NonNull View itemView) {
        super(itemView);
        // rootView is assigned only after super(itemView) returns, so it is still null while the
        // superclass constructor runs.
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
