/*
 * Converts between the GPS condition, its capability form and its request. dtoToVo copies the
 * condition's values into a fresh SceneGpsInfo, using getters that turn null coordinates into 0
 * and a zero radius into 500. voToDto copies the capability's SceneGpsInfo into a new request's
 * public fields, replacing the request's defaults.
 */
package com.hihonor.magichome.scene.additionalCondition.gps;

import com.hihonor.magichome.scene.base.model.base.additionalCondition.IConditionCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ICreateConditionMapper;

/**
 * Gps的capabilityDto和Vo的转换以及创建conditionDto的转换。
 *
 */
public class GpsConditionCapabilityMapper implements
    ICreateConditionMapper<GpsConditionCapability, GpsAdditionalConditionReq>,
    IConditionCapabilityMapper<GpsAdditionalConditionBO, GpsConditionCapability> {

    @Override
    public GpsConditionCapability dtoToVo(GpsAdditionalConditionBO bo) {
        GpsConditionCapability conditionCapability = new GpsConditionCapability();
        SceneGpsInfo sceneGpsInfo = new SceneGpsInfo();
        sceneGpsInfo.setIsInRange(bo.getIsInRange());
        sceneGpsInfo.setLatitude(bo.getLatitude());
        sceneGpsInfo.setLongitude(bo.getLongitude());
        sceneGpsInfo.setPlaceName(bo.getPlaceName());
        sceneGpsInfo.setRange(bo.getRange());
        conditionCapability.setSceneGpsInfo(sceneGpsInfo);
        return conditionCapability;
    }

    @Override
    public GpsAdditionalConditionReq voToDto(GpsConditionCapability vo) {
        // The capability's GPS info must already be set, because it is read here without a null
        // check.
        SceneGpsInfo sceneGpsInfo = vo.getSceneGpsInfo();

        GpsAdditionalConditionReq conditionDto = new GpsAdditionalConditionReq();
        conditionDto.range = sceneGpsInfo.getRange();
        conditionDto.placeName = sceneGpsInfo.getPlaceName();
        conditionDto.longitude = sceneGpsInfo.getLongitude();
        conditionDto.latitude = sceneGpsInfo.getLatitude();
        // Every field is overwritten, so the request's defaults (range 500, isInRange true) never
        // survive this mapping.
        conditionDto.isInRange = sceneGpsInfo.getIsInRange();
        return conditionDto;
    }
}
