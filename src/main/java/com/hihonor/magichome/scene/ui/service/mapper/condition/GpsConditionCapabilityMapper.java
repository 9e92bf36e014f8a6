/*
 * Turns a location capability into a GPS condition request by copying range, place name,
 * longitude, latitude and the in-range flag from its SceneGpsInfo.
 */
package com.hihonor.magichome.scene.ui.service.mapper.condition;

import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.infrastructure.entity.common.GpsAdditionalConditionReq;
import com.hihonor.magichome.scene.additionalCondition.gps.GpsAdditionalConditionBO;
import com.hihonor.magichome.scene.ui.location.GpsConditionCapability;

public class GpsConditionCapabilityMapper implements ICreateConditionMapper<GpsConditionCapability, GpsAdditionalConditionReq>,
        IConditionCapabilityMapper<GpsAdditionalConditionBO, GpsConditionCapability> {
    public GpsAdditionalConditionReq toRequest(GpsConditionCapability input) {
        // The capability must carry a SceneGpsInfo, since its getters are called with no null
        // check; values are copied as they are, with no conversion.
        SceneGpsInfo sceneGpsInfo = input.getSceneGpsInfo();

        GpsAdditionalConditionReq reqCondition = new GpsAdditionalConditionReq();
        reqCondition.range = sceneGpsInfo.getRange();
        reqCondition.placeName = sceneGpsInfo.getPlaceName();
        reqCondition.longitude = sceneGpsInfo.getLongitude();
        reqCondition.latitude = sceneGpsInfo.getLatitude();
        reqCondition.isInRange = sceneGpsInfo.getIsInRange();
        return reqCondition;
    }
}
