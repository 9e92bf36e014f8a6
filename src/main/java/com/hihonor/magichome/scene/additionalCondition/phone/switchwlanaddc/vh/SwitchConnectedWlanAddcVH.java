/*
 * Shared base for the WLAN connected and disconnected rows. It replaces the standard icon with the
 * WLAN device icon and delegates all capsule text to SwitchConnectedWlanCapsuleView. Subclasses
 * supply the layout binding through getRootView and fix T to their condition type.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchwlanaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.phone.switchwlanaddc.SwitchConnectedWlanCapsuleView;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.BaseAdditionalConditionVH;

/**
 * Wlan已连接、未连接
 */
public abstract class SwitchConnectedWlanAddcVH<T extends PhoneAdditionalConditionBO> extends BaseAdditionalConditionVH<T> {
    /**
     * @param itemView：视图
     */
    public SwitchConnectedWlanAddcVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void setIcon() {
        // The base icon setup runs first, then its visibility choices are overridden so only the
        // WLAN device icon shows.
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_wlan);
    }


    @Override
    public void render(T bo) {
        // The scene context is passed through so the capsule can report edits back to the scene
        // layout.
        SwitchConnectedWlanCapsuleView.render(getSceneContext(), getCapsuleView(), bo);
    }
}
