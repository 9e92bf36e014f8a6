/*
 * Maps a time-window additional condition into an EffectiveSetConditionCapability by serializing
 * the BO to a Gson JSON object and passing it to EffectiveSetCapabilityMapper.mapping.
 */
package com.hihonor.magichome.discover.model.mapper;

import com.hihonor.magichome.discover.model.bo.DiscoverTimeAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.EffectiveSetCapabilityMapper;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.EffectiveSetConditionCapability;
import com.hihonor.magichome.utils.GsonUtil;

/**
 * 应用情景模式定时转换。
 *
 */
public class DiscoverEffectiveSetConditionMapper {
    /**
     * Copies timePeriodList into timeRangeList on the given BO before serializing, so the caller's
     * object is changed; the fill-in flag here is always true.
     */
    public EffectiveSetConditionCapability toEffectiveSetCondition(
        DiscoverTimeAdditionalConditionBO timeframeAdditionalConditionVO) {
        timeframeAdditionalConditionVO
            .setTimeRangeList(timeframeAdditionalConditionVO.getTimePeriodList());
        return EffectiveSetCapabilityMapper.mapping(
            GsonUtil.objectToJsonObject(timeframeAdditionalConditionVO), true);
    }

    /**
     * Same as toEffectiveSetCondition, except that the caller chooses the fill-in flag.
     */
    public EffectiveSetConditionCapability toEffectiveSetConditionWithFlag(
        DiscoverTimeAdditionalConditionBO timeframeAdditionalConditionVO, boolean isFillIn) {
        timeframeAdditionalConditionVO
            .setTimeRangeList(timeframeAdditionalConditionVO.getTimePeriodList());
        return EffectiveSetCapabilityMapper.mapping(
            GsonUtil.objectToJsonObject(timeframeAdditionalConditionVO), isFillIn);
    }
}
