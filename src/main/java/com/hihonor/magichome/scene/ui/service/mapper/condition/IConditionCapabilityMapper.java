package com.hihonor.magichome.scene.ui.service.mapper.condition;

import com.hihonor.magichome.scene.infrastructure.entity.detail.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.ui.entity.ConditionCapability;

/**
 * Marker type pairing a stored condition type with its UI capability type.
 */
public interface IConditionCapabilityMapper<I extends AbstractAdditionalConditionBO, O extends ConditionCapability> {
}
