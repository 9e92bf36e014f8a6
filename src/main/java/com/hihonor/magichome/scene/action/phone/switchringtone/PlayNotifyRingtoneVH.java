/*
 * View holder for the notification-ringtone action; the base SwitchPlayRingtoneVH does the
 * rendering, and this class supplies the bound root view and label.
 */
package com.hihonor.magichome.scene.action.phone.switchringtone;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class PlayNotifyRingtoneVH extends SwitchPlayRingtoneVH<PlayNotifyRingtoneAction> {

    private SceneMultiSceneActionItemBinding rootView;

    public PlayNotifyRingtoneVH(@NonNull View itemView) {
        super(itemView);
        // Bound after super because Java requires it; the binding root is itemView.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public String getText() {
        // Supplies the fixed localized label shown for the notification ringtone row.
        return getContext().getString(R.string.scene_effect_condition_mode_sys_ringtone_notice_play);
    }
}
