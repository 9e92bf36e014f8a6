/*
 * Common base for the phone condition items in this package. Each subclass supplies its root view.
 * render passes the condition object to SwitchVolumeCapsuleView together with the scene context
 * and capsule view from BaseAdditionalConditionVH. setIcon swaps the default icon and its
 * background for one device icon showing a volume drawable.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.SwitchVolumeCapsuleView;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.BaseAdditionalConditionVH;

public abstract class SwitchVolumeAddcVH<T extends PhoneAdditionalConditionBO> extends BaseAdditionalConditionVH<T> {

    public SwitchVolumeAddcVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void render(T bo) {
        // All capsule content comes from the static helper; the only inputs are the bound
        // condition and two views the base class owns.
        SwitchVolumeCapsuleView.render(getSceneContext(), getCapsuleView(), bo);
    }

    @Override
    public void setIcon() {
        // The base setup runs before the overrides below, so the visibility and drawable set here
        // take effect.
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_volume_mode);
    }
}
