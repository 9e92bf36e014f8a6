/*
 * View holder for the call-ringtone action; SwitchPlayRingtoneVH handles rendering, while this
 * class binds the row and provides its label text.
 */
package com.hihonor.magichome.scene.action.phone.switchringtone;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class PlayPhoneCellRingtoneVH extends SwitchPlayRingtoneVH<PlayPhoneCellRingtoneAction> {

    private SceneMultiSceneActionItemBinding rootView;

    public PlayPhoneCellRingtoneVH(@NonNull View itemView) {
        super(itemView);
        // Binding follows super as Java requires; getRootView returns the itemView wrapped here.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public String getText() {
        // Fixed localized label for the call ringtone row, read from the holder's context.
        return getContext().getString(R.string.scene_effect_condition_mode_sys_ringtone_call_play);
    }
}
