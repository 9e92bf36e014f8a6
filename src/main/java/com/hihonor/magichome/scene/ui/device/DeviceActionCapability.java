/*
 * Models a scene action that controls a device. It holds the device's property info, a display
 * format, an action text and a selectable flag, and reports both its type and its capability type
 * as "device". convertDto turns it into a request through DeviceActionCapabilityMapper.
 * getAutoName builds a name from the device name plus the first action profile.
 */
package com.hihonor.magichome.scene.ui.device;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.infrastructure.entity.common.AbstractActionReq;
import com.hihonor.magichome.scene.ui.entity.ActionCapability;
import com.hihonor.magichome.scene.ui.service.mapper.action.DeviceActionCapabilityMapper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;

import java.util.List;

/**
 * 设备服务控制动作.
 */
public class DeviceActionCapability extends ActionCapability {

    public static final String TAG = "DeviceActionCapability";

    /**
     * 设备信息.
     */
    public DeviceCaPropertyInfo deviceInfo;
    public String format;
    public String actionText;
    public boolean selectable;

    public DeviceActionCapability() {
        // Sets the capability type to the same "device" value that getType returns.
        setCapabilityType("device");
    }

    public DeviceCaPropertyInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getActionText() {
        return actionText;
    }

    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public AbstractActionReq convertDto() {
        // A new mapper is created on each call, and the mapper reads this capability's fields to
        // build the request.
        return new DeviceActionCapabilityMapper().toRequest(this);
    }

    @Override
    public String getType() {
        return "device";
    }

    @Override
    public String getAutoName() {
        // A name is produced only when deviceInfo is set and has at least one action profile. In
        // every other case a warning is logged and an empty string is returned.
        if (deviceInfo != null) {
            final Context context = HonorApplication.getAppContext();
            final String deviceName = deviceInfo.getDevName();
            final String prdId = deviceInfo.getPrdId();
            final List<DeviceProfiles> actionDeviceProfiles = deviceInfo.getActionDeviceProfiles();
            if (actionDeviceProfiles != null && actionDeviceProfiles.size() > 0) {
                String profileName = "";
                String profileValue = "";
                // Only the first profile counts, and any later profiles are ignored.
                final String actionValue = actionDeviceProfiles.get(0).getValue();
                // An enum profile with a product id takes the profile name plus the display value
                // that UxUtils looks up in the product profile.
                if (actionDeviceProfiles.get(0).getValueType().equals("ACTION_LIST_ENUM")
                        && !TextUtils.isEmpty(prdId)) {
                    profileName = actionDeviceProfiles.get(0).getName();
                    profileValue
                            = UxUtils.getProfileValueName(HonorApplication.getProductManager().getProductProfile(prdId),
                            profileName, actionValue, 2);
                } else if (actionDeviceProfiles.get(0).getValueType().equals("ACTION_TEXT")) {
                    profileValue = context.getResources().getString(R.string.scene_add_action_system_send_msg);
                } else {
                    profileName = actionDeviceProfiles.get(0).getName();
                }
                // The parts are joined with no separator. For example, device "Lamp" with a
                // profile named "brightness" of some other value type gives "Lampbrightness".
                return deviceName + profileName + profileValue;
            }
        }
        LogUtil.warn(TAG, " getAutoName but deviceInfo is null");
        return "";
    }

    @Override
    @NonNull
    public List<DialogBuilder> getDialogBuilderList() {
        return null;
    }

    @Override
    public String getFormat() {
        return this.format;
    }

    public void setDeviceInfo(DeviceCaPropertyInfo deviceInfo) {
        // Before the stored info is replaced, its prdIds are copied onto the incoming object. This
        // mutates the argument. Nothing is copied when either object is null.
        if (deviceInfo != null && this.deviceInfo != null) {
            deviceInfo.setPrdIds(this.deviceInfo.getPrdIds());
        }
        this.deviceInfo = deviceInfo;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
