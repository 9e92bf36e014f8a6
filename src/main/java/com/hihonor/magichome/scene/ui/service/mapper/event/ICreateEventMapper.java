/*
 * Marker interface that types mappers from an event capability to a condition request. It declares
 * no methods.
 */
package com.hihonor.magichome.scene.ui.service.mapper.event;

import com.hihonor.magichome.scene.infrastructure.entity.common.AbstractConditionReq;
import com.hihonor.magichome.scene.ui.entity.EventCapability;

public interface ICreateEventMapper<I extends EventCapability, O extends AbstractConditionReq> {
}
