/*
 * Turns scene-editor view objects into a CreateSceneReq. fillSceneRequest builds one sub-scene and
 * fills its additional conditions, actions and trigger conditions by mapping each list through
 * toAdditionalConditionReq, toActionReq and toConditionReq. Each mapper asks the item's capability
 * for the request DTO via convertDto, then copies order, ids, format and nested conditions onto
 * it. toActionReq and toConditionReq reuse toAdditionalConditionReq for their nested condition
 * lists, and no method keeps state.
 */
package com.hihonor.magichome.discover.model.mapper;

import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.infrastructure.entity.ActionVO;
import com.hihonor.magichome.scene.infrastructure.entity.ConditionVO;
import com.hihonor.magichome.scene.infrastructure.entity.TriggerVO;
import com.hihonor.magichome.scene.infrastructure.entity.create.CreateSceneReq;
import com.hihonor.magichome.scene.infrastructure.entity.create.CreateSubSceneReq;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * 创建场景工具
 */
public class CreateSceneHelper {
    /**
     * 填充
     *
     * @param createSceneReq 创建场景请求
     * @param globalConditionVoList 全局条件vo列表
     * @param actionVoList 动作vo列表
     * @param triggerVoList 触发器vo列表
     */
    public static void fillSceneRequest(CreateSceneReq createSceneReq,
        List<ConditionVO<ConditionCapability>> globalConditionVoList,
        List<ActionVO<ActionCapability>> actionVoList,
        List<TriggerVO<EventCapability>> triggerVoList) {
        // The request always carries exactly one sub-scene; Collections.singletonList is
        // immutable, so adding more sub-scenes to that list later throws
        // UnsupportedOperationException.
        CreateSubSceneReq subSceneReq = new CreateSubSceneReq();
        createSceneReq.createSubSceneReqList = Collections.singletonList(subSceneReq);

        // A null or empty input list leaves the matching sub-scene field untouched, so it keeps
        // whatever CreateSubSceneReq starts with.
        if (ListUtil.isNotEmpty(globalConditionVoList)) {
            subSceneReq.additionalConditionReqList = globalConditionVoList.stream()
                .map(CreateSceneHelper::toAdditionalConditionReq).collect(
                    Collectors.toList());
        }

        if (ListUtil.isNotEmpty(actionVoList)) {
            subSceneReq.createActionReqs = actionVoList.stream()
                .map(CreateSceneHelper::toActionReq).collect(Collectors.toList());
        }

        if (ListUtil.isNotEmpty(triggerVoList)) {
            subSceneReq.createConditionReqs = triggerVoList.stream()
                .map(CreateSceneHelper::toConditionReq).collect(Collectors.toList());
        }
    }

    /**
     * to动作req
     *
     * @param actionVo 动作vo
     * @return {@link AbstractActionReq}
     */
    public static AbstractActionReq toActionReq(ActionVO<ActionCapability> actionVo) {
        ActionCapability actionCapability = actionVo.getActionCapability();
        // Without a capability there is nothing to convert, so the case is logged and null is
        // returned.
        if (actionCapability == null) {
            LogUtil.info("CreateSceneHelper", "mapping: action capability is null");
            return null;
        } else {
            LogUtil.info("CreateSceneHelper", "mapping: action capability is not null");
        }

        // convertDto picks the concrete request type; the VO fields below are copied on top of it.
        AbstractActionReq actionReq = actionCapability.convertDto();
        actionReq.selected = actionVo.isEnable();
        // An empty id from the VO keeps whatever actionId convertDto set, instead of overwriting
        // it with an empty value.
        if (StringUtil.isNotEmpty(actionVo.getActionId())) {
            actionReq.actionId = actionVo.getActionId();
        }
        actionReq.order = actionVo.getOrder();
        // Converted from seconds to milliseconds, e.g. a delay of 5 becomes 5000.
        actionReq.delayMills = TimeUnit.SECONDS.toMillis(actionVo.getDelayTime());
        actionReq.actionFormat = actionCapability.getFormat();
        List<ConditionVO<ConditionCapability>> conditionVoList = actionVo.getConditionVoList();
        // Nested conditions whose capability is null map to null and are dropped by the nonNull
        // filter, e.g. three conditions with one missing capability give two requests.
        if (ListUtil.isNotEmpty(conditionVoList)) {
            actionReq.additionalConditionList = conditionVoList.stream()
                .map(CreateSceneHelper::toAdditionalConditionReq).filter(
                    Objects::nonNull).collect(Collectors.toList());
        }
        return actionReq;
    }

    /**
     * to附加条件req
     *
     * @param conditionVo 条件vo
     * @return {@link AbstractAdditionalConditionReq}
     */
    public static AbstractAdditionalConditionReq toAdditionalConditionReq(
        ConditionVO<ConditionCapability> conditionVo) {
        ConditionCapability capability = conditionVo.getConditionCapability();
        // Returns null when the condition has no capability; toActionReq and toConditionReq filter
        // those nulls out of their nested lists.
        if (capability == null) {
            LogUtil.info("CreateSceneHelper", "mapping: capability is null");
            return null;
        }
        AbstractAdditionalConditionReq additionalConditionReq = capability
            .convertDto();
        additionalConditionReq.additionalConditionFormat = capability.getFormat();
        // As with actions, an empty condition id leaves the id from convertDto in place.
        if (StringUtil.isNotEmpty(conditionVo.getConditionId())) {
            additionalConditionReq.additionalConditionId = conditionVo.getConditionId();
        }
        return additionalConditionReq;
    }

    /**
     * to条件req
     *
     * @param triggerVo 触发器vo
     * @return {@link AbstractConditionReq}
     */
    public static AbstractConditionReq toConditionReq(TriggerVO<EventCapability> triggerVo) {
        EventCapability eventCapability = triggerVo.getEventCapability();
        // A trigger without an event capability cannot be converted and yields null after logging.
        if (eventCapability == null) {
            LogUtil.info("CreateSceneHelper", "mapping: event acapabiilty is null");
            return null;
        }
        LogUtil.info("CreateSceneHelper", "mapping: event acapabiilty is not null");
        AbstractConditionReq conditionReq = eventCapability
            .convertDto();
        // order and format are copied unconditionally, while the trigger id replaces the DTO's
        // conditionId only when non-empty.
        conditionReq.order = triggerVo.getOrder();
        conditionReq.conditionFormat = eventCapability.getFormat();
        if (StringUtil.isNotEmpty(triggerVo.getTriggerId())) {
            conditionReq.conditionId = triggerVo.getTriggerId();
        }
        List<ConditionVO<ConditionCapability>> conditionVoList = triggerVo.getConditionVoList();
        // The trigger's own conditions go to additionalConditionReqs with nulls removed, the same
        // way toActionReq handles its nested conditions.
        if (ListUtil.isNotEmpty(conditionVoList)) {
            conditionReq.additionalConditionReqs = conditionVoList.stream()
                .map(CreateSceneHelper::toAdditionalConditionReq).filter(
                    Objects::nonNull).collect(Collectors.toList());
        }
        return conditionReq;
    }
}
