/*
 * Display-side capability for a device condition. It carries preformatted text, returned by
 * getFormat, together with the DeviceCaPropertyInfo it describes and a from-template flag. Both
 * setCapabilityType and getType give "device". convertDto turns it back into a request through the
 * create-event mapper registered under "device", the reverse of
 * DeviceConditionBO.convertCapability.
 */
package com.hihonor.magichome.scene.event.device;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.base.model.base.event.ICreateEventMapper;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;

import java.util.List;
import java.util.Objects;

public class DeviceEventCapability extends EventCapability {
    /**
     * Null until setFormatData is called; getFormat returns it as stored, without building
     * anything.
     */
    private String formatData;
    private DeviceCaPropertyInfo deviceCaPropertyInfo;

    private boolean isFromTemplate;


    public DeviceEventCapability() {
        setCapabilityType("device");
    }

    @Override
    public String getFormat() {
        return formatData;
    }

    @Override
    public String getType() {
        return "device";
    }

    @Override
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        // Passes through the status held by the base class.
        return getStatus();
    }

    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        return null;
    }

    public void setFormatData(String formatData) {
        this.formatData = formatData;
    }
    public DeviceCaPropertyInfo getDeviceCaPropertyInfo() {
        return deviceCaPropertyInfo;
    }

    public void setDeviceCaPropertyInfo(DeviceCaPropertyInfo deviceCaPropertyInfo) {
        this.deviceCaPropertyInfo = deviceCaPropertyInfo;
    }


    public void setFromTemplate(boolean isFromTemplate) {
        this.isFromTemplate = isFromTemplate;
    }

    public boolean isFromTemplate() {
        return isFromTemplate;
    }


    @Override
    public AbstractConditionReq convertDto() {
        ICreateEventMapper mapper = SceneService.findCreateEventMapper("device");
        // requireNonNull throws a NullPointerException when no mapper is registered under
        // "device".
        return Objects.requireNonNull(mapper).voToDto(this);
    }
}
