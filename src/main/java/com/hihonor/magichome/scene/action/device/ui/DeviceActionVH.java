/*
 * Binds the shared multi-scene action item layout for a device action row and exposes its root
 * view; any other behaviour comes from BaseDeviceActionVH.
 */
package com.hihonor.magichome.scene.action.device.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.action.device.model.DeviceActionBO;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * 设备动作，处理UI展示
 *
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class DeviceActionVH extends BaseDeviceActionVH<DeviceActionBO> {

    public DeviceActionVH(@NonNull View itemView) {
        super(itemView);
        // rootView is declared in the base class and must be bound here, because getRootView
        // dereferences it.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
