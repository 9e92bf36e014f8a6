/*
 * Turns a discover phone action into a SystemActionCapability by handing its event id, parameter
 * and action format to ActionCapabilityParser, logging each conversion.
 */
package com.hihonor.magichome.discover.model.mapper;

import com.hihonor.magichome.discover.model.bo.DiscoverPhoneActionBO;
import com.hihonor.magichome.scene.action.phone.base.SystemActionCapability;
import com.hihonor.magichome.scene.discover.model.mapper.ActionCapabilityParser;
import com.hihonor.magichome.utils.LogUtil;

public class DiscoverSystemActionMapper {
    private static final String TAG = "DiscoverSystemActionMapper";

    public SystemActionCapability toSystemActionCapability(DiscoverPhoneActionBO discoverComboComponentBO) {
        LogUtil.logInfo(TAG, "dtoToVo: get action capability");
        // The arguments go in the order event id, param, action format, and the parser alone
        // decides which capability is built.
        return ActionCapabilityParser.getSystemActionCapability2(
                discoverComboComponentBO.getEventId(),
                discoverComboComponentBO.getParam(),
                discoverComboComponentBO.getActionFormat());
    }
}
