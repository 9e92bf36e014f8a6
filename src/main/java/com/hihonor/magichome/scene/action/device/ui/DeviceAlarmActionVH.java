/*
 * A view holder for a device alarm action: it binds the shared multi-scene action item layout and
 * shows the action's preformatted text in the capsule view.
 */
package com.hihonor.magichome.scene.action.device.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.action.device.ai.DeviceAlarmActionBo;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class DeviceAlarmActionVH extends BaseActionVH<DeviceAlarmActionBo> {

    private final SceneMultiSceneActionItemBinding rootView;

    public DeviceAlarmActionVH(@NonNull View itemView) {
        super(itemView);
        // The binding is made once in the constructor, so the final field is set before
        // getRootView or render can run.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public void render(DeviceAlarmActionBo act) {
        // Only the bo's actionFormat is shown; no other field of the alarm action is read here.
        getCapsuleView().appendText(act.getActionFormat());
    }
}
