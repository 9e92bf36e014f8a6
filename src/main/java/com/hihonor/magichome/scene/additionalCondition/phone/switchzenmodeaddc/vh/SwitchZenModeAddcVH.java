/*
 * Base view holder for phone zen-mode additional conditions. render hands the scene context, this
 * holder's capsule view and the condition to SwitchZenModeCapsuleView, which draws the text.
 * setIcon leaves only the device icon visible and gives it a fixed ringer-off drawable.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchzenmodeaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.phone.switchzenmodeaddc.SwitchZenModeCapsuleView;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.BaseAdditionalConditionVH;

/**
 * 手机勿扰模式
 *
 */
public abstract class SwitchZenModeAddcVH<T extends PhoneAdditionalConditionBO> extends BaseAdditionalConditionVH<T> {

    public SwitchZenModeAddcVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void render(T bo) {
        SwitchZenModeCapsuleView.render(getSceneContext(), getCapsuleView(), bo);
    }

    @Override
    public void setIcon() {
        // Runs before the lines below, so the visibility and image they set are the ones left in
        // place.
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_ringer_off);
    }
}
