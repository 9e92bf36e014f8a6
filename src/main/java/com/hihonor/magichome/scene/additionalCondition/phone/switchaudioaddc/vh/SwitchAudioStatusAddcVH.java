/*
 * Base list-item holder for switch-audio conditions. render passes the scene context, the capsule
 * view and the bean to SwitchAudioCapsuleView.render. setIcon swaps the default icons for the
 * media-controller device icon.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchaudioaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.phone.switchaudioaddc.SwitchAudioCapsuleView;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.BaseAdditionalConditionVH;

/**
 * 音频条件
 */
public abstract class SwitchAudioStatusAddcVH<T extends PhoneAdditionalConditionBO> extends BaseAdditionalConditionVH<T> {

    @Override
    public void render(T bean) {
        // Also rewrites the bean's format text each time the item is bound.
        SwitchAudioCapsuleView.render(getSceneContext(), getCapsuleView(), bean);
    }

    public SwitchAudioStatusAddcVH(@NonNull View itemView) {
        super(itemView);
    }


    @Override
    public void setIcon() {
        // Base setup runs first and the visibilities below then override it; of these three views,
        // only the device icon stays shown.
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_media_controller);
    }
}
