/*
 * A view holder for a device remind action: it binds the same action item layout as the alarm
 * holder and shows only the action's preformatted text in the capsule view.
 */
package com.hihonor.magichome.scene.action.device.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.action.device.ai.DeviceRemindActionBo;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class DeviceRemindActionVH extends BaseActionVH<DeviceRemindActionBo> {

    private final SceneMultiSceneActionItemBinding rootView;

    public DeviceRemindActionVH(@NonNull View itemView) {
        super(itemView);
        // The binding is kept in a final field so that getRootView returns the root of this same
        // inflated item.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public void render(DeviceRemindActionBo act) {
        // A null actionFormat is passed straight to appendText; this holder does no formatting of
        // its own.
        getCapsuleView().appendText(act.getActionFormat());
    }
}
