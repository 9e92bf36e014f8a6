/*
 * Base holder for the screen-state conditions: it shows only the device icon, set to a display
 * drawable, with the plain icon and its background hidden. Binding a condition is delegated
 * entirely to SwitchScreenCapsuleView, which gets the holder's scene context, its capsule view and
 * the condition object.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc.SwitchScreenCapsuleView;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.BaseAdditionalConditionVH;

public abstract class SwitchScreenAddcVH<T extends PhoneAdditionalConditionBO>
        extends BaseAdditionalConditionVH<T> {

    public SwitchScreenAddcVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void setIcon() {
        // The parent's icon setup runs first, so the visibility and image changes below override
        // whatever it set.
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_display);
    }

    @Override
    public void render(T param) {
        // Nothing is drawn here directly; the capsule's contents depend only on what
        // SwitchScreenCapsuleView.render does with this condition.
        SwitchScreenCapsuleView.render(getSceneContext(), getCapsuleView(), param);
    }
}
