/*
 * Maps a manual-trigger capability to a HandConditionReq. The request carries only the
 * capability's format.
 */
package com.hihonor.magichome.scene.ui.service.mapper.event;

import com.hihonor.magichome.scene.infrastructure.entity.common.HandConditionReq;
import com.hihonor.magichome.scene.event.hand.HandConditionBO;
import com.hihonor.magichome.scene.ui.entity.HandEventCapability;

/**
 * 手动触发条件
 *
 */
public final class HandEventMapper implements ICreateEventMapper<HandEventCapability, HandConditionReq>,
        IEventCapabilityMapper<HandConditionBO, HandEventCapability> {

    public HandConditionReq toConditionReq(HandEventCapability item) {
        HandConditionReq handConditionReq = new HandConditionReq();
        // Only the format is transferred, and every other request field keeps its default.
        handConditionReq.conditionFormat = item.getFormat();
        return handConditionReq;
    }
}
