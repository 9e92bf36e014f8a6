/*
 * Converts GPS location conditions between the stored condition model and the capability model. It
 * copies the in-range flag, latitude, longitude, place name and range field by field in each
 * direction. One instance serves as both the create-event and capability sub-mapper and reports
 * the type key "gps".
 */
package com.hihonor.magichome.scene.service.mapper.event;

import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.api.modelMapper.SceneEventMapper;
import com.hihonor.magichome.scene.base.model.base.event.ICreateEventMapper;
import com.hihonor.magichome.scene.base.model.base.event.IEventCapabilityMapper;
import com.hihonor.magichome.scene.event.gps.GpsConditionBO;
import com.hihonor.magichome.scene.event.gps.GpsConditionReq;
import com.hihonor.magichome.scene.event.gps.GpsEventCapability;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class GpsEventCapabilityMapper implements ICreateEventMapper<GpsEventCapability, GpsConditionReq>, IEventCapabilityMapper<GpsConditionBO, GpsEventCapability>, SceneEventMapper<GpsEventCapability, GpsConditionReq, GpsConditionBO, GpsEventCapability> {
    @Override
    public GpsEventCapability dtoToVo(GpsConditionBO conditionBO) {
        // Builds a new capability and location holder on every call; values pass through as
        // stored, with no lookup or validation.
        GpsEventCapability gpsEventCapability = new GpsEventCapability();
        SceneGpsInfo sceneGpsInfo = new SceneGpsInfo();
        sceneGpsInfo.setIsInRange(conditionBO.getIsInRange());
        sceneGpsInfo.setLatitude(conditionBO.getLatitude());
        sceneGpsInfo.setLongitude(conditionBO.getLongitude());
        sceneGpsInfo.setPlaceName(conditionBO.getPlaceName());
        sceneGpsInfo.setRange(conditionBO.getRange());
        gpsEventCapability.setSceneGpsInfo(sceneGpsInfo);

        return gpsEventCapability;
    }

    @Override
    public GpsConditionReq voToDto(GpsEventCapability gpsEventCapability) {

        // The capability must hold location info, because a null value here makes the field reads
        // below throw.
        SceneGpsInfo sceneGpsInfo = gpsEventCapability.getSceneGpsInfo();
        GpsConditionReq gpsConditionReq = new GpsConditionReq();
        gpsConditionReq.range = sceneGpsInfo.getRange();
        gpsConditionReq.placeName = sceneGpsInfo.getPlaceName();
        gpsConditionReq.longitude = sceneGpsInfo.getLongitude();
        gpsConditionReq.latitude = sceneGpsInfo.getLatitude();
        gpsConditionReq.isInRange = sceneGpsInfo.getIsInRange();

        return gpsConditionReq;
    }

    /**
     * Both getters return this instance, so the two conversion directions share one object and
     * keep no state between calls.
     */
    @Override
    public ICreateEventMapper<GpsEventCapability, GpsConditionReq> getCreateEventMapper() {
        return this;
    }

    @Override
    public IEventCapabilityMapper<GpsConditionBO, GpsEventCapability> getEventCapabilityMapper() {
        return this;
    }

    @Override
    public String getType() {
        return "gps";
    }
}
