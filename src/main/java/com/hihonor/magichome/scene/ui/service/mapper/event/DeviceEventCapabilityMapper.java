/*
 * Converts device trigger conditions between the UI capability and the server forms.
 * toConditionReq flattens the capability's device info and its first condition profile into a
 * DeviceConditionReq. toCapability builds device info with exactly one profile from a
 * DeviceConditionBO and also copies the condition format. The format travels only toward the
 * capability, since toConditionReq never sets it. In toCapability, the profile's method is copied
 * from the device-level method.
 */
package com.hihonor.magichome.scene.ui.service.mapper.event;

import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.infrastructure.entity.common.DeviceConditionReq;
import com.hihonor.magichome.scene.event.device.DeviceConditionBO;
import com.hihonor.magichome.scene.ui.device.DeviceEventCapability;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备事件能力映射
 *
 */
public class DeviceEventCapabilityMapper implements ICreateEventMapper<DeviceEventCapability, DeviceConditionReq>,
        IEventCapabilityMapper<DeviceConditionBO, DeviceEventCapability> {
    /**
     * The marker interfaces declare no methods, so this method and toCapability are plain public
     * methods, not overrides.
     */
    public DeviceConditionReq toConditionReq(DeviceEventCapability item) {
        DeviceConditionReq deviceConditionReq = new DeviceConditionReq();
        DeviceCaPropertyInfo deviceInfo = item.getDeviceInfo();
        // Without device info, an empty request is returned with every field at its default.
        if (deviceInfo != null) {
            // When device info is present, the profile list must be non-null and hold at least one
            // entry. Only index 0 is read, and any further profiles are ignored.
            List<DeviceProfiles> deviceProfiles = deviceInfo.getConditionDeviceProfiles();
            deviceConditionReq.catgId = deviceInfo.getCatgId();
            deviceConditionReq.prdIds = deviceInfo.getPrdIds();
            deviceConditionReq.keyWords = deviceInfo.getKeyWords();
            deviceConditionReq.method = deviceInfo.getMethod();
            deviceConditionReq.devId = deviceInfo.getDevId();
            deviceConditionReq.prdId = deviceInfo.getPrdId();
            deviceConditionReq.devName = deviceInfo.getDevName();
            deviceConditionReq.serviceId = deviceInfo.getServiceId();
            deviceConditionReq.name = deviceProfiles.get(0).getName();
            deviceConditionReq.propertyValue = deviceProfiles.get(0).getValue();
            deviceConditionReq.eventId = deviceProfiles.get(0).getEventId();
            deviceConditionReq.propertyValueType = deviceProfiles.get(0).getValueType();
            deviceConditionReq.propertyId = deviceProfiles.get(0).getPropertyId();
        }
        return deviceConditionReq;
    }

    /**
     * bo must be non-null. Every field read here is copied onto new objects.
     */
    public DeviceEventCapability toCapability(DeviceConditionBO bo) {
        DeviceCaPropertyInfo deviceInfo = new DeviceCaPropertyInfo();
        deviceInfo.setDevName(bo.getDevName());
        deviceInfo.setServiceId(bo.getServiceId());
        deviceInfo.setCatgId(bo.getCatgId());
        deviceInfo.setPrdIds(bo.getPrdIds());
        deviceInfo.setDevId(bo.getDevId());
        deviceInfo.setKeyWords(bo.getKeyWords());
        deviceInfo.setMethod(bo.getMethod());
        deviceInfo.setPrdId(bo.getPrdId());
        // Exactly one profile is built, which is the entry toConditionReq reads at index 0 when
        // converting back.
        List<DeviceProfiles> deviceProfiles = new ArrayList<>();
        DeviceProfiles deviceProfiles1 = new DeviceProfiles();
        deviceProfiles1.setValue(bo.getPropertyValue());
        deviceProfiles1.setEventId(bo.getEventId());
        deviceProfiles1.setName(bo.getName());
        deviceProfiles1.setValueType(bo.getPropertyValueType());
        deviceProfiles1.setMethod(bo.getMethod());
        deviceProfiles1.setPropertyId(bo.getPropertyId());
        deviceProfiles.add(deviceProfiles1);
        deviceInfo.setConditionDeviceProfiles(deviceProfiles);
        DeviceEventCapability capability = new DeviceEventCapability();
        capability.setDeviceInfo(deviceInfo);
        capability.setFormat(bo.getConditionFormat());
        return capability;
    }
}
