/*
 * View holder for AudioPlaying conditions that binds the shared global-condition item layout and
 * exposes its root. Rendering and icon setup come from SwitchAudioStatusAddcVH.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchaudioaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.additionalCondition.phone.switchaudioaddc.AudioPlayingAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class AudioPlayingAddcVH extends SwitchAudioStatusAddcVH<AudioPlayingAddC> {
    private final SceneMultiCreateGlobalConditionItemBinding rootView;
    public AudioPlayingAddcVH(@NonNull View itemView) {
        super(itemView);
        // The binding must exist before getRootView is called; it is made once and reused each
        // time this holder is bound.
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
