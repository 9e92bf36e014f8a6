/*
 * Static lookups that resolve scene plug-ins from ServiceImplManager's registry. The two getters
 * fetch one service by its interface's path constant and cast it. Each find method walks the
 * registrations under a route, passes over objects of the wrong type, and returns the first whose
 * getType equals the given key, or null when none matches. The action, event and condition mapper
 * routes hold wrapper objects that expose two mappers each, so the create-mapper and
 * capability-mapper lookups for one kind read the same registrations. No state is kept here; each
 * call queries the registry again.
 */
package com.hihonor.magichome.scene.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.action.devicemulti.actioninfoClick.IActionInfoClickHandler;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.IPropertyClickHandler;
import com.hihonor.magichome.scene.api.modelMapper.SceneActionMapper;
import com.hihonor.magichome.scene.api.modelMapper.SceneConditionMapper;
import com.hihonor.magichome.scene.api.modelMapper.SceneEventMapper;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.action.IActionCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.action.ICreateActionMapper;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.IConditionCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ICreateConditionMapper;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.base.model.base.event.ICreateEventMapper;
import com.hihonor.magichome.scene.base.model.base.event.IEventCapabilityMapper;
import com.melmerix.aroute_extension.service.ServiceImplManager;

public class SceneService {

    @Nullable
    public static ISceneViewService getGpsViewService() {
        return (ISceneViewService) ServiceImplManager.inst().getService(ISceneViewService.path);
    }

    @Nullable
    public static ISceneCommonService getCommonService() {
        return (ISceneCommonService) ServiceImplManager.inst().getService(ISceneCommonService.path);
    }

    /**
     * First match wins: with handlers of type "a", "b", "b" returned by getServices in that order
     * and itemType "b", the first "b" handler is returned and the later one is never reached.
     */
    @Nullable
    public static IActionInfoClickHandler findActionInfoClickHandler(@NonNull String itemType) {
        // Registrations under this route that are not IActionInfoClickHandler are skipped instead
        // of being cast.
        for (Object service : ServiceImplManager.inst().getServices("/scene/device/actionInfo")) {
            if (service instanceof IActionInfoClickHandler) {
                IActionInfoClickHandler handler = (IActionInfoClickHandler) service;
                if (handler.getType().equals(itemType)) {
                    return handler;
                }
            }
        }
        // Reached when nothing matches, including when the route has no registrations at all.
        return null;
    }

    /**
     * Same first-match scan as findActionInfoClickHandler, but over the property route and
     * IPropertyClickHandler.
     */
    @Nullable
    public static IPropertyClickHandler findPropertyClickHandler(@NonNull String itemType) {
        for (Object service : ServiceImplManager.inst().getServices("/scene/device/property")) {
            if (service instanceof IPropertyClickHandler) {
                IPropertyClickHandler handler = (IPropertyClickHandler) service;
                if (handler.getType().equals(itemType)) {
                    return handler;
                }
            }
        }
        return null;
    }

    @Nullable
    public static <
            I extends ActionCapability,
            O extends AbstractActionReq>
    ICreateActionMapper<I, O> findCreateActionMapper(String propertyId) {

        // findActionCapabilityMapper scans this same route, so one SceneActionMapper per
        // propertyId supplies both the create mapper and the capability mapper.
        for (Object service : ServiceImplManager.inst().getServices("/scene/action/mapper")) {
            if (service instanceof SceneActionMapper) {
                SceneActionMapper mapper = (SceneActionMapper) service;
                if (mapper.getType().equals(propertyId)) {
                    return mapper.getCreateActionMapper();
                }
            }
        }
        return null;
    }

    /**
     * Event counterpart: matches SceneEventMapper.getType against propertyId and returns its
     * create mapper, or null if none matches.
     */
    @Nullable
    public static <
            I extends EventCapability,
            O extends AbstractConditionReq>
    ICreateEventMapper<I, O> findCreateEventMapper(String propertyId) {

        for (Object service : ServiceImplManager.inst().getServices("/scene/event/mapper")) {
            if (service instanceof SceneEventMapper) {
                SceneEventMapper mapper = (SceneEventMapper) service;
                if (mapper.getType().equals(propertyId)) {
                    return mapper.getCreateEventMapper();
                }
            }
        }
        return null;
    }

    /**
     * Condition counterpart over SceneConditionMapper; its route is shared with
     * findConditionCapabilityMapper.
     */
    @Nullable
    public static <
            I extends ConditionCapability,
            O extends AbstractAdditionalConditionReq>
    ICreateConditionMapper<I, O> findCreateConditionMapper(String propertyId) {
        for (Object service : ServiceImplManager.inst().getServices("/scene/condition/mapper")) {
            if (service instanceof SceneConditionMapper) {
                SceneConditionMapper mapper = (SceneConditionMapper) service;
                if (mapper.getType().equals(propertyId)) {
                    return mapper.getCreateConditionMapper();
                }
            }
        }
        return null;
    }

    /**
     * Unlike the mapper lookups, this returns the matching registration itself rather than an
     * object it supplies.
     */
    @Nullable
    public static AdditionConditionViewRender<AbstractAdditionalConditionBO> findAdditionConditionViewRender(String propertyId) {
        for (Object service : ServiceImplManager.inst().getServices(AdditionConditionViewRender.path)) {
            if (service instanceof AdditionConditionViewRender) {
                // Unchecked cast to the base BO type, so callers can pass any additional-condition
                // BO; the renderer's own type parameter is not verified, so a BO of another
                // subtype can fail only once appendCapsuleView runs.
                AdditionConditionViewRender<AbstractAdditionalConditionBO> mapper = (AdditionConditionViewRender<AbstractAdditionalConditionBO>) service;
                if (mapper.getType().equals(propertyId)) {
                    return mapper;
                }
            }
        }
        return null;
    }

    /**
     * Reads the same registrations as findCreateActionMapper but returns the mapper typed from
     * action BO to ActionCapability.
     */
    @Nullable
    public static <
            I extends AbstractActionBO,
            O extends ActionCapability>
    IActionCapabilityMapper<I, O> findActionCapabilityMapper(String propertyId) {
        for (Object service : ServiceImplManager.inst().getServices("/scene/action/mapper")) {
            if (service instanceof SceneActionMapper) {
                SceneActionMapper mapper = (SceneActionMapper) service;
                if (mapper.getType().equals(propertyId)) {
                    return mapper.getActionCapabilityMapper();
                }
            }
        }
        return null;
    }

    /**
     * Event counterpart, typed from condition BO to EventCapability, over the same route as
     * findCreateEventMapper.
     */
    @Nullable
    public static <
            I extends AbstractConditionBO,
            O extends EventCapability>
    IEventCapabilityMapper<I, O> findEventCapabilityMapper(String propertyId) {
        for (Object service : ServiceImplManager.inst().getServices("/scene/event/mapper")) {
            if (service instanceof SceneEventMapper) {
                SceneEventMapper mapper = (SceneEventMapper) service;
                if (mapper.getType().equals(propertyId)) {
                    return mapper.getEventCapabilityMapper();
                }
            }
        }
        return null;
    }

    /**
     * Condition counterpart, typed from additional-condition BO to ConditionCapability; returns
     * null when no SceneConditionMapper has type propertyId.
     */
    @Nullable
    public static <
            I extends AbstractAdditionalConditionBO,
            O extends ConditionCapability>
    IConditionCapabilityMapper<I, O> findConditionCapabilityMapper(String propertyId) {
        for (Object service : ServiceImplManager.inst().getServices("/scene/condition/mapper")) {
            if (service instanceof SceneConditionMapper) {
                SceneConditionMapper mapper = (SceneConditionMapper) service;
                if (mapper.getType().equals(propertyId)) {
                    return mapper.getConditionCapabilityMapper();
                }
            }
        }
        return null;
    }
}
