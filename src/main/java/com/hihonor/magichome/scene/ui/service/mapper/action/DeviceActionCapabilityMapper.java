/*
 * Converts device actions in both directions between the UI-side DeviceActionCapability and the
 * request and stored forms. toRequest copies the device identity fields from the capability's
 * DeviceCaPropertyInfo into a DeviceActionReq and turns each action profile into a
 * CreateDevicePropertyReq. toCapability rebuilds a DeviceCaPropertyInfo from a DeviceActionBO,
 * turns each property back into a DeviceProfiles, and derives the action text from the property
 * names. Both directions carry the same seven identity fields and, for each property, the id,
 * name, value and value type.
 */
package com.hihonor.magichome.scene.ui.service.mapper.action;

import android.text.TextUtils;

import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.infrastructure.entity.common.DeviceActionReq;
import com.hihonor.magichome.scene.action.device.model.property.CreateDevicePropertyReq;
import com.hihonor.magichome.scene.action.device.model.DeviceActionBO;
import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.ui.device.DeviceActionCapability;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@SuppressWarnings({"AbbreviationAsWordInName", "RedundantAnonymousInnerClass"})
public class DeviceActionCapabilityMapper implements ICreateActionMapper<DeviceActionCapability, DeviceActionReq>,
        IActionCapabilityMapper<DeviceActionBO, DeviceActionCapability> {
    public DeviceActionReq toRequest(DeviceActionCapability vo) {
        DeviceActionReq deviceAction = new DeviceActionReq();
        DeviceCaPropertyInfo deviceInfo = vo.getDeviceInfo();

        // Without device info the request is returned as newly constructed, with none of its
        // fields filled here.
        if (deviceInfo != null) {
            List<DeviceProfiles> deviceProfiles = deviceInfo.getActionDeviceProfiles();
            deviceAction.catgId = deviceInfo.getCatgId();
            deviceAction.prdIds = deviceInfo.getPrdIds();
            deviceAction.keyWords = deviceInfo.getKeyWords();
            deviceAction.devId = deviceInfo.getDevId();
            deviceAction.prdId = deviceInfo.getPrdId();
            deviceAction.devName = deviceInfo.getDevName();
            deviceAction.serviceId = deviceInfo.getServiceId();
            List<CreateDevicePropertyReq> list = new ArrayList<>();
            // Profiles are copied in list order; a null profile list from getActionDeviceProfiles
            // would throw here, so device info must carry one.
            deviceProfiles.forEach(new Consumer<DeviceProfiles>() {
                @Override
                public void accept(DeviceProfiles deviceProfile) {
                    CreateDevicePropertyReq deviceProperty = new CreateDevicePropertyReq();
                    deviceProperty.propertyId = deviceProfile.getPropertyId();
                    deviceProperty.propertyName = deviceProfile.getName();
                    deviceProperty.propertyValue = deviceProfile.getValue();
                    deviceProperty.propertyValueType = deviceProfile.getValueType();
                    list.add(deviceProperty);
                }
            });
            deviceAction.propertyList = list;
        }
        return deviceAction;
    }

    public DeviceActionCapability toCapability(DeviceActionBO dto) {
        DeviceCaPropertyInfo deviceInfo = new DeviceCaPropertyInfo();
        deviceInfo.setDevName(dto.getDevName());
        deviceInfo.setServiceId(dto.getServiceId());
        deviceInfo.setCatgId(dto.getCatgId());
        deviceInfo.setPrdIds(dto.getPrdIds());
        deviceInfo.setDevId(dto.getDevId());
        deviceInfo.setKeyWords(dto.getKeyWords());
        deviceInfo.setPrdId(dto.getPrdId());
        List<DeviceProfiles> deviceProfilesList = new ArrayList<>();

        //动作
        List<DevicePropertyBO> devicePropertyList = dto.getPropertyList();
        // The capability is created before the loop so that the loop can set its action text while
        // walking the properties.
        DeviceActionCapability deviceAction = new DeviceActionCapability();
        deviceAction.setDeviceInfo(deviceInfo);

        devicePropertyList.forEach(new Consumer<DevicePropertyBO>() {
            @Override
            public void accept(DevicePropertyBO devicePropertyDto) {
                DeviceProfiles deviceProfiles = new DeviceProfiles();
                deviceProfiles.setPropertyId(devicePropertyDto.getPropertyId());
                //PropertyName按规则拆分
                if (!TextUtils.isEmpty(devicePropertyDto.getPropertyName()) && devicePropertyDto
                        .getPropertyName().contains("-")) {
                    String[] split = devicePropertyDto.getPropertyName().split("-");
                    if (split.length > 1) {
                        deviceAction.setActionText(split[0]);
                    }
                }
                deviceProfiles.setName(devicePropertyDto.getPropertyName());
                deviceProfiles.setValue(devicePropertyDto.getPropertyValue());
                deviceProfiles.setValueType(devicePropertyDto.getPropertyValueType());
                deviceProfilesList.add(deviceProfiles);
            }
        });
        //动作信息
        deviceInfo.setActionDeviceProfiles(deviceProfilesList);

        // The format is taken directly from the stored action format rather than built here.
        deviceAction.setFormat(dto.getActionFormat());
        return deviceAction;
    }
}
