/*
 * Shared row behaviour for the open and close Bluetooth conditions. render places the choice
 * capsule first and a localized state word after it, then builds the condition text in that same
 * order. Tapping the capsule opens a single-choice panel keyed by the current event id. The chosen
 * item overwrites the event id and marks the scene changed. The tip line is requested only while
 * the event id is "OpenBluetooth". setIcon shows the Bluetooth device icon.
 */
package com.hihonor.magichome.scene.event.phone.switchbluetoothcondition;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.utils.StringUtil;

public abstract class SwitchBluetoothConditionVH<T extends PhoneConditionBO> extends BaseConditionLVH<T> {
    public SwitchBluetoothConditionVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public boolean isShowConditionTips(T bo) {
        // The check uses the live event id rather than the class, so a CloseBluetoothCondition
        // that was switched to open also shows the tip.
        if (TextUtils.equals(bo.getEventId(), "OpenBluetooth")) {
            return true;
        }
        return false;
    }

    @Override
    public void render(T bo) {
        getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(bo), bo, item -> singleChoiceClick(bo));
        String stateStr = StringUtil.getLocalizedString(getContext(), R.string.adddevice_scanningTipPermissionBT2);
        getCapsuleView().appendText(stateStr);
        // The state word comes second here, so for name N and word W the condition text is NW,
        // matching the on-screen order.
        bo.updateConditionFormat(getContext(), stateStr);
    }

    private void singleChoiceClick(PhoneConditionBO bo) {
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(getContext(),
                SingleChoiceType.getSwitchBluetoothConditionChoiceInfo(bo.getEventId()), itemInfo -> {
            // Only the event id is replaced, so the object's class can differ from the choice now
            // shown.
            bo.setEventId(itemInfo.getEventId());
            getSceneContext().setHasChange();
        });
    }

    @Override
    public void setConditionTips() {
        // When no tips text view is available, nothing happens.
        if (getConditionTipsTextView() != null) {
            getConditionTipsTextView().setVisibility(View.VISIBLE);
            getConditionTipsTextView().setText(R.string.set_open_bluetooth_tips);
        }
    }

    @Override
    public void setIcon() {
        super.setIcon();
        // These calls run after super.setIcon, so they are the last visibility and image settings
        // applied.
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_bluetooth);
    }
}
