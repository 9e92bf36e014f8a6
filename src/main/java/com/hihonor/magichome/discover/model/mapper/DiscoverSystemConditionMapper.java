/*
 * Turns a discover phone additional condition into a SystemConditionCapability through
 * SystemConditionHelper, logging each call.
 */
package com.hihonor.magichome.discover.model.mapper;

import com.hihonor.magichome.discover.model.bo.DiscoverPhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.phone.SystemConditionCapability;
import com.hihonor.magichome.scene.discover.model.mapper.SystemConditionHelper;
import com.hihonor.magichome.utils.LogUtil;

public class DiscoverSystemConditionMapper {
    /**
     * The log tag is taken from the class's simple name, so it follows a rename.
     */
    private static final String TAG = DiscoverSystemConditionMapper.class.getSimpleName();

    public SystemConditionCapability toSystemConditionCapability(DiscoverPhoneAdditionalConditionBO componentVO) {
        LogUtil.logInfo(TAG, "dtoToVo");
        // The event id, param and additional-condition format are passed unchanged, and the helper
        // builds the capability from them.
        return SystemConditionHelper.getSystemConditionCapability(
                componentVO.getEventId(),
                componentVO.getParam(),
                componentVO.getAdditionalConditionFormat());
    }
}
