/*
 * Converts device-property scene conditions between the stored condition model and the capability
 * model, in both directions. dtoToVo copies the condition's identifiers into a property info. It
 * fills the value type and unit from the product's capability data fetched through SceneService,
 * then wraps a single profile holding the value. voToDto reads the property info and its first
 * profile back into a request and picks a request version from
 * CurrentSceneReqVersionUtil.DeviceValueTypes. The same instance is returned as both sub-mappers.
 */
package com.hihonor.magichome.scene.service.mapper.event;

import android.text.TextUtils;

import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.api.modelMapper.SceneEventMapper;
import com.hihonor.magichome.scene.base.model.base.CurrentSceneReqVersionUtil;
import com.hihonor.magichome.scene.base.model.base.event.ICreateEventMapper;
import com.hihonor.magichome.scene.base.model.base.event.IEventCapabilityMapper;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.event.device.DeviceConditionBO;
import com.hihonor.magichome.scene.event.device.DeviceConditionReq;
import com.hihonor.magichome.scene.event.device.DeviceEventCapability;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the three mapper interfaces on one object; both getters return this, so callers reach
 * both conversion directions through one instance whose type key is "device".
 */
@ServiceImpl
public class DeviceEventCapabilityMapper implements ICreateEventMapper<DeviceEventCapability, DeviceConditionReq>, IEventCapabilityMapper<DeviceConditionBO, DeviceEventCapability>, SceneEventMapper<DeviceEventCapability, DeviceConditionReq, DeviceConditionBO, DeviceEventCapability> {

    private static final String TAG = "DeviceEventCapabilityMapper";

    @Override
    public DeviceEventCapability dtoToVo(DeviceConditionBO conditionBO) {
        // Capability data for this product and device; when it is null, value type and unit stay
        // unset, and the profile below falls back to the condition's own value type.
        DeviceCAInfo deviceCaInfo = SceneService.getCommonService().getCaInfo(conditionBO.getPrdId(), conditionBO.getDevId());
        DeviceCaPropertyInfo propertyInfo = new DeviceCaPropertyInfo();
        propertyInfo.setDevName(conditionBO.getDevName());
        propertyInfo.setServiceId(conditionBO.getServiceId());
        propertyInfo.setPropertyId(conditionBO.getPropertyId());
        propertyInfo.setCatgId(conditionBO.getCatgId());
        propertyInfo.setPrdIds(conditionBO.getPrdIds());
        propertyInfo.setDevId(conditionBO.getDevId());
        propertyInfo.setKeyWords(conditionBO.getKeyWords());
        propertyInfo.setMethod(conditionBO.getMethod());
        propertyInfo.setPrdId(conditionBO.getPrdId());
        if (deviceCaInfo != null) {
            // Scans every UI entry without breaking, so when several entries match, the last match
            // wins for the value type and, separately, for the unit. The unit test compares
            // against the condition's stored value type, while the value type test compares
            // property ids.
            for (DeviceCaPropertyInfo uiInfo : deviceCaInfo.getConditionUIInfo()) {
                if (TextUtils.equals(uiInfo.getPropertyId(), propertyInfo.getPropertyId())) {
                    propertyInfo.setValueType(uiInfo.getValueType());
                }
                if (TextUtils.equals(uiInfo.getValueType(), conditionBO.getPropertyValueType())) {
                    propertyInfo.setUnit(uiInfo.getUnit());
                }
            }
        }
        List<DeviceProfiles> deviceProfilesList = new ArrayList<>();
        DeviceProfiles deviceProfiles = new DeviceProfiles();
        deviceProfiles.setValue(conditionBO.getPropertyValue());
        deviceProfiles.setEventId(conditionBO.getEventId());
        deviceProfiles.setName(conditionBO.getName());
        // Prefers the value type resolved from capability data. For example, if the matching entry
        // gives X and the condition stores Y, the profile gets X; with no matching entry it gets
        // Y.
        if (TextUtils.isEmpty(propertyInfo.getValueType())) {
            deviceProfiles.setValueType(conditionBO.getPropertyValueType());
        } else {
            deviceProfiles.setValueType(propertyInfo.getValueType());
        }
        deviceProfiles.setMethod(conditionBO.getMethod());
        deviceProfiles.setPropertyId(conditionBO.getPropertyId());
        deviceProfiles.setExtraParam(conditionBO.getExtraParam());
        // The capability always carries exactly one profile, which is the one voToDto reads back
        // at index 0.
        deviceProfilesList.add(deviceProfiles);
        propertyInfo.setConditionDeviceProfiles(deviceProfilesList);

        DeviceEventCapability capability = new DeviceEventCapability();
        capability.setDeviceCaPropertyInfo(propertyInfo);
        capability.setFormatData(conditionBO.getConditionFormat());
        return capability;
    }

    @Override
    public DeviceConditionReq voToDto(DeviceEventCapability deviceEventCapability) {
        DeviceConditionReq deviceConditionReq = new DeviceConditionReq();
        // When the property info is null, the request is returned with every field at its default.
        DeviceCaPropertyInfo deviceCaPropertyInfo = deviceEventCapability.getDeviceCaPropertyInfo();
        if (deviceCaPropertyInfo != null) {
            List<DeviceProfiles> profiles = deviceCaPropertyInfo.getConditionDeviceProfiles();
            deviceConditionReq.catgId = deviceCaPropertyInfo.getCatgId();
            deviceConditionReq.prdIds = deviceCaPropertyInfo.getPrdIds();
            deviceConditionReq.keyWords = deviceCaPropertyInfo.getKeyWords();
            deviceConditionReq.devId = deviceCaPropertyInfo.getDevId();
            deviceConditionReq.prdId = deviceCaPropertyInfo.getPrdId();
            deviceConditionReq.devName = deviceCaPropertyInfo.getDevName();
            deviceConditionReq.serviceId = deviceCaPropertyInfo.getServiceId();
            // Only the first profile is read, so the list must be non-null and non-empty;
            // otherwise this access throws.
            deviceConditionReq.method = profiles.get(0).getMethod();
            deviceConditionReq.name = profiles.get(0).getName();
            deviceConditionReq.propertyValue = profiles.get(0).getValue();
            deviceConditionReq.eventId = profiles.get(0).getEventId();
            deviceConditionReq.propertyValueType = profiles.get(0).getValueType();
            deviceConditionReq.propertyId = profiles.get(0).getPropertyId();
            deviceConditionReq.extraParam = profiles.get(0).getExtraParam();
            // Version stays null unless the value type appears in one of the lists in the loop
            // below.
            deviceConditionReq.version = null;
            // Takes the key of the first entry, in the map's iteration order, whose list contains
            // the value type. For example, if the entry with key 2 lists it and is reached first,
            // version becomes 2. Each entry visited before the match is logged.
            for (Map.Entry <Integer, List<String>> entry : CurrentSceneReqVersionUtil.DeviceValueTypes.entrySet()) {
                LogUtil.logInfo(TAG, "Key = " + entry.getKey() + ", Value = " + entry.getValue());
                List<String> type = entry.getValue();
                if (type.contains(deviceConditionReq.propertyValueType)) {
                    deviceConditionReq.version = entry.getKey();
                    break;
                }
            }
        }
        return deviceConditionReq;
    }

    @Override
    public ICreateEventMapper<DeviceEventCapability, DeviceConditionReq> getCreateEventMapper() {
        return this;
    }

    @Override
    public IEventCapabilityMapper<DeviceConditionBO, DeviceEventCapability> getEventCapabilityMapper() {
        return this;
    }

    @Override
    public String getType() {
        return "device";
    }
}
