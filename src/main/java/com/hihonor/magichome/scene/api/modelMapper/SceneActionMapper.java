package com.hihonor.magichome.scene.api.modelMapper;

import com.melmerix.aroute_extension.service.IService;

import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.action.IActionCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.action.ICreateActionMapper;

/**
 * The mappers of one action type, registered under "/scene/action/mapper": from the editor's
 * capability to the request that creates the action, and from the scene's action to the
 * capability.
 *
 * @param <I> capability the editor builds
 * @param <O> request that creates the action
 * @param <B> the action as a scene holds it
 * @param <C> capability shown for the action
 */
public interface SceneActionMapper<I extends ActionCapability, O extends AbstractActionReq,
        B extends AbstractActionBO, C extends ActionCapability> extends IService {
    ICreateActionMapper<I, O> getCreateActionMapper();

    IActionCapabilityMapper<B, C> getActionCapabilityMapper();

    /**
     * The action type (property id) the mappers serve.
     */
    String getType();
}
