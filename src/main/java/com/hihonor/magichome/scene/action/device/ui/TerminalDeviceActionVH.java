/*
 * Shows a terminal device action with the shared action item layout. It always asks for a tips
 * line, and the tips text is looked up in the cloud control config under the key
 * terminal_device_action_tips.
 */
package com.hihonor.magichome.scene.action.device.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.scene.action.device.terminal.TerminalDeviceActionBO;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * 终端设备动作，处理UI展示
 *
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class TerminalDeviceActionVH extends BaseDeviceActionVH<TerminalDeviceActionBO> {

    public TerminalDeviceActionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public boolean isShowActionTips(AbstractActionBO act) {
        // Returns true whatever action is passed, so every terminal device action gets the tips
        // line.
        return true;
    }

    @Override
    public void setActionTips() {
        // Returns without doing anything when the layout has no tips text view, which avoids a
        // null dereference.
        if (getActionTipsTextView() != null) {
            // The value is read from the config SDK on every call and is not cached. The same
            // string is passed as both arguments.
            String actionTips = CloudControlConfigSdk.getInstance().getConfigValue(
                "terminal_device_action_tips", "terminal_device_action_tips");
            getActionTipsTextView().setText(actionTips);
        }
    }
}
