/*
 * Lets the user add a device capability to a scene and converts the chosen device property into a
 * JSON capability. The numeric type does three jobs: it selects the analytics click id on launch,
 * it is forwarded to the device picker, and it decides whether prepareIntent builds an action or
 * an event. Both the picker fragment and the activity intent come from SceneService's common
 * service. The result must carry a DeviceCaPropertyInfo under "Serializable", and anything else
 * yields null.
 */
package com.hihonor.magichome.scene.infrastructure.repo.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hihonor.magichome.scene.action.device.model.DeviceActionCapability;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.event.device.DeviceEventCapability;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class DeviceResultHandler implements ActivityResultHandler {
    private static final String TAG = "DeviceResultHandler";

    /// 设备能力类型：2 为动作，其余按事件处理
    public final int type;

    /**
     * The type is also forwarded to the device picker under the key "type".
     */
    public DeviceResultHandler(int type) {
        this.type = type;
    }

    @Override
    public Fragment createFragment(Intent intent) {
        // Type 1 reports the first click id, and every other value, including 2, reports the
        // second.
        HAUtil.reportViewClickWithName(type == 1 ? "010002054" : "010002353", null, "device");

        Fragment fragment = SceneService.getCommonService().getAddSceneDeviceSplitFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Intent prepareIntent(@Nullable Intent data) {
        if (data == null) {
            LogUtil.logWarn(TAG, "handleResult: data is null");
            return null;
        }

        // 设备类型
        Serializable serializableObject = IntentHelper.getSerializableSafe(data, "Serializable");
        if (serializableObject == null) {
            LogUtil.logWarn(TAG, "IntentHelper.getSerializableExtra serializable is null");
            return null;
        }

        Intent retIntent;
        // Only a DeviceCaPropertyInfo is accepted, and any other Serializable type returns null
        // from the else branch.
        if (serializableObject instanceof DeviceCaPropertyInfo) {
            DeviceCaPropertyInfo deviceInfo =
                    (DeviceCaPropertyInfo) IntentHelper.getSerializableSafe(data, "Serializable");
            if (deviceInfo == null) {
                LogUtil.logWarn(TAG, "IntentHelper.getSerializableExtra deviceInfo is null");
                return null;
            }
            retIntent = new Intent();

            if (type == 2) {
                DeviceActionCapability deviceActionCapability = new DeviceActionCapability();
                deviceActionCapability.setDeviceCaPropertyInfo(deviceInfo);
                // Both branches use the same format template, so only the capability class and
                // capability type differ.
                deviceActionCapability.setFormatData("{@deviceName @listValue|0}");
                // A control type of 1 yields "terminal_device", and any other value, such as 0 or
                // 2, yields "device".
                String capabilityType = deviceInfo.getControlType() == 1 ?
                        "terminal_device" : "device";
                deviceActionCapability.setCapabilityType(capabilityType);
                String capabilityJson = GsonUtil.toJson5(deviceActionCapability);
                retIntent.putExtra("scene_capability", capabilityJson);
            } else {
                // add as default with device event
                DeviceEventCapability deviceEventCapability = new DeviceEventCapability();
                deviceEventCapability.setDeviceCaPropertyInfo(deviceInfo);
                deviceEventCapability.setFormatData("{@deviceName @listValue|0}");
                // Event capabilities always use "device", whatever the device's control type.
                deviceEventCapability.setCapabilityType("device");
                String capabilityJson = GsonUtil.toJson5(deviceEventCapability);
                retIntent.putExtra("scene_capability", capabilityJson);
            }


            return retIntent;
        } else {
            LogUtil.logWarn(TAG, "IntentHelper serializable not instanceof DeviceInfo");
            return null;
        }
    }

    @NotNull
    @Override
    public Intent buildIntent(Context context, Intent data) {
        // The activity path reports the same click id as createFragment, so either launch route is
        // counted once.
        HAUtil.reportViewClickWithName(type == 1 ? "010002054" : "010002353", null, "device");

        Intent intent = SceneService.getCommonService().getAddSceneDeviceActivityIntent();
        intent.putExtra("type", type);
        return intent;
    }
}
