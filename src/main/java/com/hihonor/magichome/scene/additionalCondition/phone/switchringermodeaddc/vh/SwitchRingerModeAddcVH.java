/*
 * Shared row holder for the three ring mode conditions. render passes the condition to the same
 * static capsule render the render service uses. setIcon replaces the base icon set with a single
 * device style icon showing the ring mode image.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchringermodeaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.phone.switchringermodeaddc.SwitchRingerModeCapsuleView;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.BaseAdditionalConditionVH;

public abstract class SwitchRingerModeAddcVH<T extends PhoneAdditionalConditionBO> extends BaseAdditionalConditionVH<T> {

    @Override
    public void render(T additionalCondition) {
        // The scene context and capsule view come from the base holder.
        SwitchRingerModeCapsuleView.render(getSceneContext(), getCapsuleView(), additionalCondition);
    }

    public SwitchRingerModeAddcVH(@NonNull View itemView) {
        super(itemView);

    }

    @Override
    public void setIcon() {
        // The base setup runs first so the visibility and image set below override it.
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        // The generic icon and its background are hidden, so only the device icon stays visible.
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_ringer_mode);
    }
}
