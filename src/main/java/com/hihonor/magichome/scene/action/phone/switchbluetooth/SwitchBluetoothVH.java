/*
 * Renders a Bluetooth on/off action as a black capsule followed by a fixed Bluetooth label. The
 * capsule text comes from getCapsuleViewContent. Tapping the capsule opens a single-choice list
 * built from the current event ID. Picking an entry overwrites the action's event ID, so one
 * action object can switch between on and off, and marks the scene as changed.
 */
package com.hihonor.magichome.scene.action.phone.switchbluetooth;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.utils.StringUtil;

public abstract class SwitchBluetoothVH<T extends PhoneActionBO> extends BaseActionVH<T> {

    public SwitchBluetoothVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void setIcon() {
        // The base icon setup runs first, then is overridden: only the device icon stays visible,
        // showing the Bluetooth drawable.
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_bluetooth);
    }
    @Override
    public void render(T mSwitchActionBO) {
        // The capsule comes before the label, so the row reads capsule text, then the Bluetooth
        // label.
        getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(mSwitchActionBO), mSwitchActionBO, (ignore) -> {
            singleChoiceClick(mSwitchActionBO);
        });

        getCapsuleView().appendText(getBluetooth());

        // The stored format is the action name for the current event ID plus the label, built
        // inside the action's updateActionFormat.
        mSwitchActionBO.updateActionFormat(getContext(), getBluetooth());
    }

    private String getBluetooth() {
        return StringUtil.getLocalizedString(getContext(), R.string.adddevice_scanningTipPermissionBT2);
    }

    private void singleChoiceClick(PhoneActionBO mSwitchActionBO) {
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(getContext(),
                SingleChoiceType.getSwitchBluetoothActionChoiceInfo(mSwitchActionBO.getEventId()), (data) -> {
            mSwitchActionBO.setEventId(data.getEventId());
            getSceneContext().setHasChange();
        });
    }
}
