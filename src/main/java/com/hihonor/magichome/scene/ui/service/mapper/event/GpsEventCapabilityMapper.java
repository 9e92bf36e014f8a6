/*
 * Copies a GPS event capability's location settings into a GpsConditionReq: range, place name,
 * longitude, latitude and whether the trigger is inside the range. Only the capability-to-request
 * direction is implemented in this class.
 */
package com.hihonor.magichome.scene.ui.service.mapper.event;

import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.infrastructure.entity.common.GpsConditionReq;
import com.hihonor.magichome.scene.event.gps.GpsConditionBO;
import com.hihonor.magichome.scene.ui.location.GpsEventCapability;

/**
 * GPS条件
 *
 */
public class GpsEventCapabilityMapper implements ICreateEventMapper<GpsEventCapability, GpsConditionReq>,
        IEventCapabilityMapper<GpsConditionBO, GpsEventCapability> {
    public GpsConditionReq toConditionReq(GpsEventCapability item) {
        // The capability must carry scene GPS info, because every field below is read from it
        // without a null check.
        SceneGpsInfo sceneGpsInfo = item.getSceneGpsInfo();
        GpsConditionReq res = new GpsConditionReq();
        res.range = sceneGpsInfo.getRange();
        res.placeName = sceneGpsInfo.getPlaceName();
        res.longitude = sceneGpsInfo.getLongitude();
        res.latitude = sceneGpsInfo.getLatitude();
        res.isInRange = sceneGpsInfo.getIsInRange();
        return res;
    }
}
