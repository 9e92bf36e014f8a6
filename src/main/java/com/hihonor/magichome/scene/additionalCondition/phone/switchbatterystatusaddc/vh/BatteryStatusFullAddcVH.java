/*
 * Draws the full-battery condition row in the shared condition-item layout. The constructor binds
 * the row view once; render appends the name looked up from the model's event id to the capsule
 * and saves that name as the model's format. setIcon replaces the generic icon with the battery
 * device icon.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchbatterystatusaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.phone.switchbatterystatusaddc.BatteryStatusFullAddC;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.BaseAdditionalConditionVH;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * Same layout name the creator resolves at runtime.
 */
@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class BatteryStatusFullAddcVH extends BaseAdditionalConditionVH<BatteryStatusFullAddC> {

    private final SceneMultiCreateGlobalConditionItemBinding rootView;

    @Override
    public void render(BatteryStatusFullAddC model) {
        getCapsuleView().appendText(SingleChoiceType.getAdditionalName(model.getEventId()));
        model.updateAdditionalConditionFormat(getContext(), SingleChoiceType.getAdditionalName(model.getEventId()));
    }

    public BatteryStatusFullAddcVH(@NonNull View itemView) {
        super(itemView);
        // bind throws if any required child view of this layout is missing from itemView.
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public void setIcon() {
        super.setIcon();
        // Follows the parent's setIcon so these settings win; the device icon is shown and the
        // plain icon and its background are hidden.
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_battery);
    }
}
