/*
 * Holds the editing state of a device action for the scene UI. That state is a capability info
 * object for the device, carrying its property or action profiles and unit, plus the saved display
 * text and a service name. dtoToVo fills it from a stored device action, looking up the product's
 * capability data through the scene service to correct value types and units.
 * BaseDeviceActionReq.voToDto later reads the same info back and calls getAutoName to build the
 * format text it sends.
 */
package com.hihonor.magichome.scene.action.device.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.device.model.actionInfo.DeviceActionInfoBo;
import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class BaseDeviceActionCapability extends ActionCapability {
    private static final String TAG = "BaseDeviceActionCapability";
    /**
     * Shared with the request conversion; replacing it carries over the previous prdIds (see
     * setDeviceCaPropertyInfo).
     */
    private DeviceCaPropertyInfo deviceCaPropertyInfo;
    private String formatData;
    private boolean fromTemplate;
    private String serviceName;

    public void dtoToVo(final BaseDeviceActionCapability baseDeviceActionCapability, BaseDeviceActionBO baseDeviceActionBO) {
        // Capability data is looked up by product and device id. When it is null, value types come
        // only from the stored properties and no unit is set.
        final DeviceCAInfo caInfo = SceneService.getCommonService().getCaInfo(baseDeviceActionBO.getPrdId(), baseDeviceActionBO.getDevId());
        LogUtil.logInfo(TAG, "listInfo is null :" + (caInfo == null));
        DeviceCaPropertyInfo deviceCaPropertyInfo = new DeviceCaPropertyInfo();
        deviceCaPropertyInfo.setDevName(baseDeviceActionBO.getDevName());
        deviceCaPropertyInfo.setServiceId(baseDeviceActionBO.getServiceId());
        // Only the first stored property decides the info's property id and its starting value
        // type.
        if (baseDeviceActionBO.getPropertyList() != null && !baseDeviceActionBO.getPropertyList().isEmpty()) {
            deviceCaPropertyInfo.setPropertyId(baseDeviceActionBO.getPropertyList().get(0).getPropertyId());
            deviceCaPropertyInfo.setValueType(baseDeviceActionBO.getPropertyList().get(0).getPropertyValueType());
        }
        if (caInfo != null) {
            // Every UI entry is scanned without stopping. A matching property id overrides the
            // value type, and an entry whose value type equals the first property's stored type
            // supplies the unit, so the last match of each kind wins.
            for (DeviceCaPropertyInfo uiInfo : caInfo.getActionUIInfo()) {
                if (TextUtils.equals(uiInfo.getPropertyId(), deviceCaPropertyInfo.getPropertyId())) {
                    deviceCaPropertyInfo.setValueType(uiInfo.getValueType());
                }
                if (baseDeviceActionBO.getPropertyList() != null && !baseDeviceActionBO.getPropertyList().isEmpty()
                        && TextUtils.equals(uiInfo.getValueType(), baseDeviceActionBO.getPropertyList().get(0).getPropertyValueType())) {
                    deviceCaPropertyInfo.setUnit(uiInfo.getUnit());
                }
            }
        }
        deviceCaPropertyInfo.setCatgId(baseDeviceActionBO.getCatgId());
        deviceCaPropertyInfo.setPrdIds(baseDeviceActionBO.getPrdIds());
        deviceCaPropertyInfo.setDevId(baseDeviceActionBO.getDevId());
        deviceCaPropertyInfo.setKeyWords(baseDeviceActionBO.getKeyWords());
        deviceCaPropertyInfo.setPrdId(baseDeviceActionBO.getPrdId());
        // The info is stored before its profiles are filled. setDeviceCaPropertyInfo keeps the
        // reference, so the profile list set at the end still reaches it. If an info was already
        // present, its prdIds replaces the value just copied from the action.
        baseDeviceActionCapability.setDeviceCaPropertyInfo(deviceCaPropertyInfo);
        final ArrayList arrayList = new ArrayList();
        final List propertyList = baseDeviceActionBO.getPropertyList();
        if (ListUtil.isNotEmpty(propertyList)) {
            propertyList.forEach((Consumer<DevicePropertyBO>) new Consumer<DevicePropertyBO>() {
                @Override
                public void accept(DevicePropertyBO devicePropertyBO) {
                    DeviceProfiles deviceProfiles = new DeviceProfiles();
                    deviceProfiles.setPropertyId(devicePropertyBO.getPropertyId());
                    deviceProfiles.setExtraParam(devicePropertyBO.getExtraParam());
                    deviceProfiles.setMethod(devicePropertyBO.getMethod());
                    // Control type 0 marks a property profile; the named-action branch below uses
                    // 1.
                    deviceProfiles.setControlType(0);
                    // A property name containing a dash sets the service name to the part before
                    // the first dash, so "light-brightness" gives "light". "light-" splits into
                    // one part and leaves it unchanged. Later properties overwrite earlier ones.
                    if (!TextUtils.isEmpty(devicePropertyBO.getPropertyName()) && devicePropertyBO.getPropertyName().contains("-")) {
                        String[] split = devicePropertyBO.getPropertyName().split("-");
                        if (split.length > 1) {
                            baseDeviceActionCapability.setServiceName(split[0]);
                        }
                    }
                    deviceProfiles.setName(devicePropertyBO.getPropertyName());
                    deviceProfiles.setValue(devicePropertyBO.getPropertyValue());
                    DeviceCaPropertyInfo deviceCaPropertyInfo = null;
                    if (caInfo != null) {
                        // The first UI entry with the same property id supplies the value type;
                        // without one, the type stored on the property is kept.
                        deviceCaPropertyInfo = caInfo.getActionUIInfo().stream().filter(info -> TextUtils.equals(info.getPropertyId(), deviceProfiles.getPropertyId())).findFirst().orElse(null);
                    }
                    if (deviceCaPropertyInfo != null) {
                        deviceProfiles.setValueType(deviceCaPropertyInfo.getValueType());
                    } else {
                        deviceProfiles.setValueType(devicePropertyBO.getPropertyValueType());
                    }
                    arrayList.add(deviceProfiles);
                }
            });
        }
        DeviceActionInfoBo actionInfo = baseDeviceActionBO.getActionInfo();
        if (actionInfo != null && !TextUtils.isEmpty(actionInfo.getActionId())) {
            DeviceProfiles deviceProfiles = new DeviceProfiles();
            deviceProfiles.setActionId(actionInfo.getActionId());
            deviceProfiles.setControlType(1);
            deviceProfiles.setName(actionInfo.getName());
        }
        deviceCaPropertyInfo.setActionDeviceProfiles(arrayList);
        // The saved display text of the action is carried over unchanged as the format data.
        baseDeviceActionCapability.setFormatData(baseDeviceActionBO.getActionFormat());
    }

    @Override // com.hihonor.magichome.scene.base.model.base.action.ActionCapability
    public String getAutoName() {
        String str;
        String str2 = "";
        if (this.deviceCaPropertyInfo != null) {
            Context context = LibContext.getInstance().getAppInfo().getContext();
            String devName = this.deviceCaPropertyInfo.getDevName();
            String prdId = this.deviceCaPropertyInfo.getPrdId();
            // Only the first profile names the action. With no profiles, or no info at all, an
            // empty string is returned.
            DeviceProfiles deviceProfiles = ArrayUtils.getItemAt(this.deviceCaPropertyInfo.getActionDeviceProfiles(), 0);
            if (deviceProfiles != null) {
                String value = deviceProfiles.getValue();
                // The parts are joined with no separator. An enum list value with a product id
                // gives device name, property name and the value's display name from the product's
                // capability data. A text action gives device name plus the send message string.
                // Anything else gives device name plus property name, so "Lamp" and "Switch" give
                // "LampSwitch".
                if (deviceProfiles.getValueType().equals("ACTION_LIST_ENUM") && StringUtil.isNotEmpty(prdId)) {
                    String name = deviceProfiles.getName();
                    str2 = SceneService.getCommonService().getProperNameByValue(SceneService.getCommonService().getCaInfo(prdId, this.deviceCaPropertyInfo.getDevId()), name, value, 2);
                    str = name;
                } else if (deviceProfiles.getValueType().equals("ACTION_TEXT")) {
                    str2 = context.getResources().getString(R.string.scene_add_action_system_send_msg);
                    str = "";
                } else {
                    str = deviceProfiles.getName();
                }
                return devName + str + str2;
            }
        }
        LogUtil.logInfo(TAG, " getAutoName but deviceInfo is null");
        return "";
    }

    public DeviceCaPropertyInfo getDeviceCaPropertyInfo() {
        return this.deviceCaPropertyInfo;
    }

    @Override // com.hihonor.magichome.scene.base.model.base.action.ActionCapability
    @NonNull
    public List<DialogBuilder> getDialogBuilderList() {
        return null;
    }

    @Override // com.hihonor.magichome.scene.base.model.base.action.ActionCapability
    public String getFormat() {
        return this.formatData;
    }

    public String getFormatData() {
        return this.formatData;
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public boolean isFromTemplate() {
        return this.fromTemplate;
    }

    public void setDeviceCaPropertyInfo(DeviceCaPropertyInfo deviceCaPropertyInfo) {
        DeviceCaPropertyInfo deviceCaPropertyInfo2;
        // When an info is replaced, the new one takes the old one's prdIds, even if that is null.
        // With no previous info, the new object's own prdIds is kept.
        if (deviceCaPropertyInfo != null && (deviceCaPropertyInfo2 = this.deviceCaPropertyInfo) != null) {
            deviceCaPropertyInfo.setPrdIds(deviceCaPropertyInfo2.getPrdIds());
        }
        this.deviceCaPropertyInfo = deviceCaPropertyInfo;
    }

    public void setFormatData(String str) {
        this.formatData = str;
    }

    public void setFromTemplate(boolean z) {
        this.fromTemplate = z;
    }

    public void setServiceName(String str) {
        this.serviceName = str;
    }
}
