/*
 * Marker interface that types mappers from a condition business object to an event capability. It
 * declares no methods.
 */
package com.hihonor.magichome.scene.ui.service.mapper.event;

import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.ui.entity.EventCapability;

public interface IEventCapabilityMapper<I extends AbstractConditionBO, O extends EventCapability> {
}
