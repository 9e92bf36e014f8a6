/*
 * Maps a capability model to the request object built from it.
 */
package com.hihonor.magichome.scene.base.model.base.additionalCondition;

public interface ICreateConditionMapper<I extends ConditionCapability, O extends AbstractAdditionalConditionReq> {

    O voToDto(I capability);

}
