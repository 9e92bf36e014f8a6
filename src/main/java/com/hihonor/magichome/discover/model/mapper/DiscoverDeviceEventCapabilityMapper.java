/*
 * Converts a discovered device state condition into a DeviceEventCapability. It copies the device
 * identity fields and method into a DeviceCaPropertyInfo and attaches a single condition profile
 * built from the BO's property, event and value fields. It then completes the info through
 * DiscoverSceneUtil, adds format data from covertConditionFormat, and marks the capability as from
 * a template. Finally it calls CAInfoRepo.fetchIfAbsent with the product and device ids.
 */
package com.hihonor.magichome.discover.model.mapper;

import com.hihonor.magichome.discover.model.bo.DiscoverDeviceConditionBO;
import com.hihonor.magichome.discover.model.bo.DiscoverSceneUtil;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.event.device.DeviceEventCapability;
import com.hihonor.magichome.scene.scenedevice.ca.CAInfoRepo;

import java.util.ArrayList;
import java.util.List;

/**
 * 转换的数据对象实现类。
 */
public class DiscoverDeviceEventCapabilityMapper {

    /**
     * to设备事件能力
     *
     * @param deviceConditionBo 设备状态条件bo
     * @return {@link DeviceEventCapability}
     */
    public DeviceEventCapability toDeviceEventCapability(
        DiscoverDeviceConditionBO deviceConditionBo) {
        DeviceCaPropertyInfo deviceCaPropertyInfo = new DeviceCaPropertyInfo();
        deviceCaPropertyInfo.setDevName(deviceConditionBo.getDevName());
        deviceCaPropertyInfo.setServiceId(deviceConditionBo.getServiceId());
        deviceCaPropertyInfo.setCatgId(deviceConditionBo.getCatgId());
        deviceCaPropertyInfo
            .setPrdIds(DiscoverSceneUtil.convertPrdIds(deviceConditionBo.getPrdIds()));
        deviceCaPropertyInfo.setDevId(deviceConditionBo.getDevId());
        deviceCaPropertyInfo.setKeyWords(deviceConditionBo.getKeyWords());
        // Unlike in the action mapper, the method is set on the property info as well as on the
        // profile.
        deviceCaPropertyInfo.setMethod(deviceConditionBo.getMethod());
        deviceCaPropertyInfo.setPrdId(deviceConditionBo.getPrdId());

        // A condition watches exactly one property, so the list always holds one profile, set as
        // the condition profiles rather than action profiles.
        List<DeviceProfiles> profiles = new ArrayList<>();
        DeviceProfiles deviceProfiles = new DeviceProfiles();
        deviceProfiles.setValue(deviceConditionBo.getPropertyValue());
        deviceProfiles.setName(deviceConditionBo.getName());
        deviceProfiles.setEventId(deviceConditionBo.getEventId());
        deviceProfiles.setValueType(deviceConditionBo.getPropertyValueType());
        deviceProfiles.setMethod(deviceConditionBo.getMethod());
        deviceProfiles.setPropertyId(deviceConditionBo.getPropertyId());
        deviceProfiles.setExtraParam(deviceConditionBo.getExtraParam());
        profiles.add(deviceProfiles);
        deviceCaPropertyInfo.setConditionDeviceProfiles(profiles);
        DeviceEventCapability deviceEventCapability = new DeviceEventCapability();
        deviceEventCapability.setDeviceCaPropertyInfo(
            DiscoverSceneUtil.fillDeviceInfoForTemplate(deviceCaPropertyInfo));
        deviceEventCapability
            .setFormatData(DiscoverSceneUtil.covertConditionFormat(deviceConditionBo));
        deviceEventCapability.setFromTemplate(true);
        // Called after the capability is fully built, with the prdId and devId stored on the local
        // info object.
        CAInfoRepo.getInstance()
            .fetchIfAbsent(deviceCaPropertyInfo.getPrdId(), deviceCaPropertyInfo.getDevId());
        return deviceEventCapability;
    }

}
