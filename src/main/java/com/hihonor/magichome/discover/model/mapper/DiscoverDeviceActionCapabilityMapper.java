/*
 * Converts a discovered device action into a DeviceActionCapability. toDeviceActionCapability
 * copies the device identity fields into a DeviceCaPropertyInfo and builds one DeviceProfiles
 * entry per property through addDeviceProfile. It then completes the info through
 * DiscoverSceneUtil and wraps it with format data and the service name. Finally it calls
 * CAInfoRepo.fetchIfAbsent with the product and device ids.
 */
package com.hihonor.magichome.discover.model.mapper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.discover.model.bo.DiscoverDeviceActionBO;
import com.hihonor.magichome.discover.model.bo.DiscoverDevicePropertyBO;
import com.hihonor.magichome.discover.model.bo.DiscoverSceneUtil;
import com.hihonor.magichome.scene.action.device.model.DeviceActionCapability;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.scenedevice.ca.CAInfoRepo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 转换的数据对象实现类。
 */
public class DiscoverDeviceActionCapabilityMapper {

    /**
     * Builds one profile from a property and appends it to list, which is raw-typed and has to
     * accept DeviceProfiles elements.
     */
    public static void addDeviceProfile(DiscoverDeviceActionBO bo, List list,
        DiscoverDevicePropertyBO propertyVo) {
        DeviceProfiles profile = new DeviceProfiles();
        profile.setPropertyId(propertyVo.getPropertyId());
        profile.setExtraParam(propertyVo.getExtraParam());
        profile.setMethod(propertyVo.getMethod());
        // The name is prefixed with the service name when one exists, e.g. service "Light" and
        // property "On" give "Light-On"; with no service the name is just "On".
        profile.setName(TextUtils.isEmpty(bo.getServiceName())
            ? propertyVo.getPropertyName()
            : bo.getServiceName() + "-" + propertyVo.getPropertyName());

        String paramValue = bo.getParam();
        // For ACTION_TEXT properties with a non-empty param, the value comes from the "value" key
        // of the param JSON and is stored as both paramValue and value, e.g. {"value":"hi"} gives
        // "hi", while a missing key gives null. If parsing throws, the error is logged and the
        // profile gets no value. Every other case uses the property's own value.
        if ("ACTION_TEXT".equals(propertyVo.getPropertyValueType())) {
            if (StringUtil.isNotEmpty(paramValue)) {
                try {
                    JSONObject json = JSON.parseObject(paramValue);
                    String actionValue = json.getString("value");
                    profile.setParamValue(actionValue);
                    profile.setValue(actionValue);
                } catch (Exception e) {
                    LogUtil.error("DeviceActionCapability..", "jsonObject exception");
                }
            } else {
                profile.setValue(propertyVo.getPropertyValue());
            }
        } else {
            profile.setValue(propertyVo.getPropertyValue());
        }

        profile.setValueType(propertyVo.getPropertyValueType());
        list.add(profile);
    }

    /**
     * to设备行动能力
     *
     * @param deviceActionBo 设备动作bo
     * @return {@link DeviceActionCapability}
     */
    public DeviceActionCapability toDeviceActionCapability(
        DiscoverDeviceActionBO deviceActionBo) {
        DeviceCaPropertyInfo deviceCaPropertyInfo = new DeviceCaPropertyInfo();
        deviceCaPropertyInfo.setDevName(deviceActionBo.getDevName());
        deviceCaPropertyInfo.setServiceId(deviceActionBo.getServiceId());
        deviceCaPropertyInfo.setCatgId(deviceActionBo.getCatgId());
        deviceCaPropertyInfo.setPrdIds(DiscoverSceneUtil.convertPrdIds(deviceActionBo.getPrdIds()));
        deviceCaPropertyInfo.setDevId(deviceActionBo.getDevId());
        deviceCaPropertyInfo.setKeyWords(deviceActionBo.getKeyWords());

        deviceCaPropertyInfo.setPrdId(deviceActionBo.getPrdId());

        List<DeviceProfiles> profiles = new ArrayList<>();
        // Profiles keep the order of the property list.
        deviceActionBo.getPropertyList()
            .forEach(property -> addDeviceProfile(deviceActionBo, profiles, property));

        deviceCaPropertyInfo.setActionDeviceProfiles(profiles);
        DeviceActionCapability capability = new DeviceActionCapability();
        capability.setDeviceCaPropertyInfo(
            DiscoverSceneUtil.fillDeviceInfoForTemplate(deviceCaPropertyInfo));
        capability.setFormatData(DiscoverSceneUtil.covertActionFormat(deviceActionBo));
        // Marks the capability as built from a template.
        capability.setFromTemplate(true);
        capability.setServiceName(deviceActionBo.getServiceName());
        CAInfoRepo.getInstance()
            .fetchIfAbsent(deviceCaPropertyInfo.getPrdId(), deviceCaPropertyInfo.getDevId());
        return capability;
    }
}
