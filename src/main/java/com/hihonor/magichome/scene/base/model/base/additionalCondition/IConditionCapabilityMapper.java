/*
 * Maps a stored condition object to its matching capability model.
 */
package com.hihonor.magichome.scene.base.model.base.additionalCondition;

public interface IConditionCapabilityMapper<I extends AbstractAdditionalConditionBO, O extends ConditionCapability> {
    O dtoToVo(I bo);
}
