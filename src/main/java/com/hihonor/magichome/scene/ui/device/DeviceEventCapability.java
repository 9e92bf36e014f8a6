/*
 * Models a scene trigger fired by a device event. It holds device property info, a display format
 * and a selectable flag, and reports "device" as both type and capability type. convertDto builds
 * a condition request through DeviceEventCapabilityMapper. The support status comes from the
 * inherited getStatus.
 */
package com.hihonor.magichome.scene.ui.device;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.domain.SceneConstant;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.infrastructure.entity.common.AbstractConditionReq;
import com.hihonor.magichome.scene.ui.entity.EventCapability;
import com.hihonor.magichome.scene.ui.service.mapper.event.DeviceEventCapabilityMapper;

import java.util.List;

/**
 * 设备事件触发.
 */
public class DeviceEventCapability extends EventCapability {

    /**
     * 设备信息.
     */
    public DeviceCaPropertyInfo deviceInfo;
    public String format;
    public boolean selectable;

    public DeviceEventCapability() {
        setCapabilityType("device");
    }

    public DeviceCaPropertyInfo getDeviceInfo() {
        return deviceInfo;
    }

    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public AbstractConditionReq convertDto() {
        // A new mapper is created on each call, and it reads this capability's fields to build the
        // condition request.
        return new DeviceEventCapabilityMapper().toConditionReq(this);
    }

    @Override
    public String getType() {
        return "device";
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

    @Override
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        // The support status is whatever getStatus holds, so the detail adapters show this
        // trigger's own stored status.
        return getStatus();
    }

    public void setDeviceInfo(DeviceCaPropertyInfo deviceInfo) {
        // Replaces the stored info outright. Unlike the action counterpart, it carries no prdIds
        // over from the previous value.
        this.deviceInfo = deviceInfo;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

}
