package com.hihonor.magichome.scene.api.modelMapper;

import com.melmerix.aroute_extension.service.IService;

import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.IConditionCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ICreateConditionMapper;

/**
 * The mappers of one additional-condition type, registered under "/scene/condition/mapper": from
 * the editor's capability to the request that creates the condition, and from the scene's
 * condition to the capability.
 *
 * @param <B> the condition as a scene holds it
 * @param <C> capability shown for the condition
 * @param <I> capability the editor builds
 * @param <O> request that creates the condition
 */
public interface SceneConditionMapper<B extends AbstractAdditionalConditionBO,
        C extends ConditionCapability, I extends ConditionCapability,
        O extends AbstractAdditionalConditionReq> extends IService {
    ICreateConditionMapper<I, O> getCreateConditionMapper();

    IConditionCapabilityMapper<B, C> getConditionCapabilityMapper();

    /**
     * The condition type (property id) the mappers serve.
     */
    String getType();
}
