/*
 * Declares no methods; its type parameters pair an additional-condition BO type with the
 * capability type it maps to.
 */
package com.hihonor.magichome.scene.ui.service.mapper.condition;

import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.ui.entity.ConditionCapability;

public interface IConditionCapabilityMapper<I extends AbstractAdditionalConditionBO, O extends ConditionCapability> {
}
