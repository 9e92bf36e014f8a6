/*
 * Handles ACTION_SCROLL_PICKER properties by showing a TemperatureChooseFragment bounded by the
 * matching config's range. handle finds the config entry, parses the current, minimum and maximum
 * values with fallbacks, and asks getUnit for the suffix. When the selection changes, it writes
 * the number and its labelled name back to the property before calling confirm.
 */
package com.hihonor.magichome.scene.action.devicemulti.propertyClick;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.scene.fragment.TemperatureChooseFragment;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.List;

@ServiceImpl
public class ScrollPickerHandler implements IPropertyClickHandler {
    private static final String TAG = ScrollPickerHandler.class.getSimpleName();

    /**
     * 获取温度单位
     *
     * @param property             设备属性
     * @param deviceCaPropertyInfo 配置信息
     * @return 单位
     */
    private String getUnit(DevicePropertyBO property, DeviceCaPropertyInfo deviceCaPropertyInfo) {
        // The config's unit wins. Only when it is empty does a temperature-like property id get
        // the escaped fallback symbol, meaning an id that is exactly targetTemp_Template or one
        // that contains temperature. Any other id with no configured unit yields an empty string.
        String unit;
        if (!TextUtils.isEmpty(deviceCaPropertyInfo.getUnit())) {
            unit = deviceCaPropertyInfo.getUnit();
        } else {
            unit = "";
        }

        if (TextUtils.isEmpty(unit)) {
            if (property.getPropertyId().equals("targetTemp_Template") ||
                    property.getPropertyId().contains("temperature")) {
                unit = "\u2103";
            }
        }
        return unit;
    }

    @Override
    public String getType() {
        return "ACTION_SCROLL_PICKER";
    }

    @Override
    public boolean handle(final Context context, SceneDeviceInfo sceneDeviceInfo, DevicePropertyBO property,
                          List<DeviceCaPropertyInfo> deviceCaPropertyInfoList, final ClickHandlerListener listener) {

        if ((property == null) || (sceneDeviceInfo == null) ||
                !property.getPropertyValueType().equals("ACTION_SCROLL_PICKER")) {
            return false;
        }

        DeviceCaPropertyInfo curCaPropertyInfo = null;
        // The first entry that matches on a non-empty property id or on a non-empty event id is
        // used; empty ids never match.
        for (DeviceCaPropertyInfo deviceCaPropertyInfo : deviceCaPropertyInfoList) {
            // 获取到属性对应的配置信息
            if ((!TextUtils.isEmpty(property.getPropertyId()) && property.getPropertyId().equals(deviceCaPropertyInfo.getPropertyId()))
                    || (!TextUtils.isEmpty(property.getEventId()) && property.getEventId().equals(deviceCaPropertyInfo.getEventId()))) {
                curCaPropertyInfo = deviceCaPropertyInfo;
                break;
            }
        }

        // 如果未获取到属性配置信息，直接返回
        if (curCaPropertyInfo == null) {
            // With no config entry nothing is shown, yet true is returned, so the click still
            // counts as handled.
            return true;
        }

        // Each parse falls back on failure and only logs the error: value 0, minimum -20, maximum
        // 45. For example, a min of "16", a max of "30" and a value of "off" give value 0 with a
        // range of 16 to 30.
        int value = 0;
        try {
            value = Integer.parseInt(property.getPropertyValue());
        } catch (Exception e) {
            LogUtil.logError(TAG, e.getMessage());
        }

        int minValue = -20;
        try {
            minValue = Integer.parseInt(curCaPropertyInfo.getMinValue());
        } catch (Exception e) {
            LogUtil.logError(TAG, e.getMessage());
        }

        int maxValue = 45;
        try {
            maxValue = Integer.parseInt(curCaPropertyInfo.getMaxValue());
        } catch (Exception e) {
            LogUtil.logError(TAG, e.getMessage());
        }

        String unit = getUnit(property, curCaPropertyInfo);

        final TemperatureChooseFragment fragment = TemperatureChooseFragment.newInstance(value, minValue,
                maxValue, unit, 1);

        FragmentActivity fragmentActivity = ContextUtil.getFragmentActivity(context);
        // The callback is set, and the fragment shown, only when a FragmentActivity backs the
        // context.
        if (fragmentActivity != null) {
            fragment.setCallback(select -> {
                // A selection equal to the stored value, such as 24 against "24", changes nothing.
                // Otherwise 26 is stored as "26", the name becomes "26" followed by the unit, and
                // then confirm is called.
                if (TextUtils.equals(select + "", property.getPropertyValue())) {
                    return;
                }
                property.setPropertyValue(Integer.toString(select));
                property.setPropertyName(((select) + unit));
                listener.confirm();
            });
            fragment.show(fragmentActivity.getSupportFragmentManager(), fragment.getClass().getSimpleName());
        }
        return true;
    }
}
