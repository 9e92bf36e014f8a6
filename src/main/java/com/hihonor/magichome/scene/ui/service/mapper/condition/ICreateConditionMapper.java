/*
 * Declares no methods; its type parameters pair a capability type with the request type built from
 * it.
 */
package com.hihonor.magichome.scene.ui.service.mapper.condition;

import com.hihonor.magichome.scene.infrastructure.entity.common.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.ui.entity.ConditionCapability;

public interface ICreateConditionMapper<I extends ConditionCapability, O extends AbstractAdditionalConditionReq> {
}
