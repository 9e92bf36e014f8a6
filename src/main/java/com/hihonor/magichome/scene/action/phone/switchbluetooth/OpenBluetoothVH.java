/*
 * List view holder for the Bluetooth-on action. It binds the shared action-item layout and exposes
 * the root view of that binding.
 */
package com.hihonor.magichome.scene.action.phone.switchbluetooth;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * Must match the layout name the creator looks up.
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class OpenBluetoothVH extends SwitchBluetoothVH<OpenBluetoothAction> {

    private SceneMultiSceneActionItemBinding rootView;

    public OpenBluetoothVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
