/*
 * Shared row behaviour for the three battery-charge conditions. render writes a localized battery
 * label, then a black capsule showing the current choice. It then builds the condition text from
 * that same label. Tapping the capsule opens a single-choice panel keyed by the current event id.
 * The chosen item overwrites the event id and flags the scene as changed. setIcon replaces the
 * generic icon with the battery device icon.
 */
package com.hihonor.magichome.scene.event.phone.switchbatterychargecodition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.utils.StringUtil;

public abstract class SwitchBatteryChargeConditionVH<T extends PhoneConditionBO> extends BaseConditionLVH<T> {
    public SwitchBatteryChargeConditionVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void render(T bo) {
        String buttonStr = StringUtil.getLocalizedString(getContext(), R.string.scene_new_condition_system_battery);
        getCapsuleView().appendText(buttonStr);
        getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(bo), bo, item -> singleChoiceClick(bo));
        // This call runs after the capsule is built and passes the label as the prefix. For
        // example, label L and looked-up name N give the text LN, with no separator added here.
        bo.updateConditionFormat(getContext(), buttonStr);
    }

    private void singleChoiceClick(PhoneConditionBO bo) {
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(getContext(),
                SingleChoiceType.getSwitchBatteryConditionChoiceInfo(bo.getEventId()), itemInfo -> {
            // Only the event id changes and the object keeps its original class, so later text and
            // lookups must go through getEventId().
            bo.setEventId(itemInfo.getEventId());
            getSceneContext().setHasChange();
        });
    }

    @Override
    public void setIcon() {
        super.setIcon();
        // These calls run after super.setIcon, so they are the last visibility and image settings
        // applied.
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_battery);
    }
}
