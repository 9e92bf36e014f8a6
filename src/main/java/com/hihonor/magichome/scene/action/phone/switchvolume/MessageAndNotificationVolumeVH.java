/*
 * View holder for the message and notification volume action that binds the shared scene action
 * item layout and, unlike its sibling volume holders, asks for a tips line and fills it with a
 * fixed explanatory string.
 */
package com.hihonor.magichome.scene.action.phone.switchvolume;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * 消息和通知音量viewholder
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class MessageAndNotificationVolumeVH extends SwitchVolumeVH<MessageAndNotificationVolumeAction> {
    /**
     * viewbinding
     */
    private SceneMultiSceneActionItemBinding rootView;

    public MessageAndNotificationVolumeVH(@NonNull View itemView) {
        super(itemView);
        // bind wraps the inflated item view, so the binding's root is the itemView itself.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public boolean isShowActionTips(AbstractActionBO bo) {
        // Returns true for every action, so the tips line is requested regardless of the bound
        // action's state.
        return true;
    }

    @Override
    public void setActionTips() {
        // Skipped when no tips text view is available.
        if(getActionTipsTextView() != null) {
            getActionTipsTextView().setText(R.string.set_message_notification_volume_tips);
        }
    }
}
