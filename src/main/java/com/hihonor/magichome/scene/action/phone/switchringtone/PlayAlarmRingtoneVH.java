/*
 * View holder for the alarm-ringtone action; SwitchPlayRingtoneVH renders the row, and this class
 * supplies the bound root view and the row's label text.
 */
package com.hihonor.magichome.scene.action.phone.switchringtone;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class PlayAlarmRingtoneVH extends SwitchPlayRingtoneVH<PlayAlarmRingtoneAction> {

    private SceneMultiSceneActionItemBinding rootView;

    public PlayAlarmRingtoneVH(@NonNull View itemView) {
        super(itemView);
        // Bound after super as Java requires; the binding root is itemView.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public String getText() {
        // Returns the fixed localized label for the alarm ringtone row, resolved through the
        // holder's context.
        return getContext().getString(R.string.scene_effect_condition_mode_sys_ringtone_clock_play);
    }
}
