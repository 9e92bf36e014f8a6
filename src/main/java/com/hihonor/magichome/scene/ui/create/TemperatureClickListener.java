/*
 * Opens a temperature picker for an action capsule, seeded from the device info's value, minimum
 * and maximum. The picked integer is written back as text through
 * DeviceCapsuleHandler.updateActionValue, into the action profile at the capsule's id.
 */
package com.hihonor.magichome.scene.ui.create;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.fragment.TemperatureChooseFragment;
import com.hihonor.magichome.utils.LogUtil;

/** temperatureListener. */
class TemperatureClickListener implements CapsuleTextView.CapsuleBeanClickListener {
    /**
     * Must be set before clicks, since validation, the write and the hosting activity all come
     * from it.
     */
    public DeviceCapsuleHandler handler;

    @Override
    public void onClick(CapsuleTextView.CapsuleBean capsuleBean) {
        if (DeviceCapsuleHandler.isBeanRejected(handler, capsuleBean)) {
            return;
        }

        DeviceCaPropertyInfo deviceInfo =
                capsuleBean.getObject() instanceof DeviceCaPropertyInfo
                        ? (DeviceCaPropertyInfo) capsuleBean.getObject()
                        : null;
        if (deviceInfo == null) {
            LogUtil.logWarn("DeviceViewHolder", "mDeviceEditTextListener deviceInfo is null");
            return;
        }
        String unit = deviceInfo.getUnit();
        String value = deviceInfo.getValue();
        // The unit text is removed from the value before parsing. For example, "26℃" with unit "℃"
        // becomes "26".
        if (!TextUtils.isEmpty(unit) && !TextUtils.isEmpty(value)) {
            if (value.contains(unit)) {
                value = value.replace(unit, "");
            }
        }
        if (TextUtils.isEmpty(unit)) {
            // Falls back to the degree Celsius sign when the device info gives no unit, after the
            // stripping step has used the original unit.
            unit = "\u2103";
        }
        // 设置默认温度
        int curValue = 0;
        // An unparsable or null value leaves the default at 0, and a failed min or max leaves -20
        // or 45.
        try {
            curValue = Integer.parseInt(value);
        } catch (Exception e) {
            LogUtil.logError("DeviceViewHolder", e.getMessage());
        }
        // 最小温度值
        int minValue = -20;
        try {
            minValue = Integer.parseInt(deviceInfo.getMinValue());
        } catch (Exception e) {
            LogUtil.logError("DeviceViewHolder", e.getMessage());
        }
        // 最大温度值
        int maxValue = 45;
        try {
            maxValue = Integer.parseInt(deviceInfo.getMaxValue());
        } catch (Exception e) {
            LogUtil.logError("DeviceViewHolder", e.getMessage());
        }
        TemperatureChooseFragment fragment = TemperatureChooseFragment
                .newInstance(curValue, minValue, maxValue, unit, 1);
        fragment.setCallback(new TemperatureChooseFragment.ResultCallBack() {
            @Override
            public void onValueSelected(int selectValue) {
                // The selected value is always stored in the action list, whatever the capsule's
                // operation type.
                DeviceCapsuleHandler.updateActionValue(handler, String.valueOf(selectValue), capsuleBean);
            }
        });
        // The handler's context must be a FragmentActivity here. The null check only covers a
        // missing context.
        FragmentActivity actvy = (FragmentActivity) DeviceCapsuleHandler.getContext(handler);
        if (actvy != null) {
            fragment.show(actvy.getSupportFragmentManager(), fragment.getClass().getSimpleName());
        }
    }
}
