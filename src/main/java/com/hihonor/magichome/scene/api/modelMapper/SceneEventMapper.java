package com.hihonor.magichome.scene.api.modelMapper;

import com.melmerix.aroute_extension.service.IService;

import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.base.model.base.event.ICreateEventMapper;
import com.hihonor.magichome.scene.base.model.base.event.IEventCapabilityMapper;

/**
 * The mappers of one event type, registered under "/scene/event/mapper": from the editor's
 * capability to the request that creates the event, and from the scene's event to the capability.
 *
 * @param <I> capability the editor builds
 * @param <O> request that creates the event
 * @param <B> the event as a scene holds it
 * @param <C> capability shown for the event
 */
public interface SceneEventMapper<I extends EventCapability, O extends AbstractConditionReq,
        B extends AbstractConditionBO, C extends EventCapability> extends IService {
    ICreateEventMapper<I, O> getCreateEventMapper();

    IEventCapabilityMapper<B, C> getEventCapabilityMapper();

    /**
     * The event type (property id) the mappers serve.
     */
    String getType();
}
