/*
 * Turns one edited action or trigger view object back into the request model sent to create or
 * update a scene. Each method first asks the VO's capability to build its own request through
 * convertDto, then overwrites the shared fields (order, format, id, and for actions the selection
 * and delay) from the VO. It then maps any attached extra conditions through CreateSceneHelper,
 * dropping null results. A missing capability yields null instead of a request.
 */
package com.hihonor.magichome.scene.ui.service.mapper;

import com.hihonor.magichome.discover.model.mapper.CreateSceneHelper;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.infrastructure.entity.ActionVO;
import com.hihonor.magichome.scene.infrastructure.entity.ConditionVO;
import com.hihonor.magichome.scene.infrastructure.entity.TriggerVO;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * 单场景转成创建网络请求模型的转换（ActionVO<ActionCapability> 和 TriggerVO<EventCapability>）
 *
 */
public final class CreateSceneMapper {
    private static final String TAG = "CreateSceneMapper";

    /**
     * action转请求参数
     *
     * @param actionVO action视图对象
     * @return {@link AbstractActionReq}
     */
    public static AbstractActionReq toActionReq(ActionVO<ActionCapability> actionVO) {
        // A VO without a capability has nothing to build a request from, so the caller receives
        // null rather than a partial request.
        ActionCapability actionCapability = actionVO.getActionCapability();
        if (actionCapability == null) {
            LogUtil.logDebug(TAG, "mapping: action capability is null");
            return null;
        }
        AbstractActionReq actionReq = actionCapability.convertDto();
        actionReq.selected = actionVO.isEnable();
        // The id is copied only when it is non-empty, so an action without an id keeps whatever
        // convertDto put there.
        if (StringUtil.isNotEmpty(actionVO.getActionId())) {
            actionReq.actionId = actionVO.getActionId();
        }
        actionReq.order = actionVO.getOrder();
        // The VO holds the delay in seconds, while the request holds milliseconds: a delay of 5
        // becomes 5000.
        long delayMills = TimeUnit.SECONDS.toMillis(actionVO.getDelayTime());
        actionReq.delayMills = delayMills;
        actionReq.actionFormat = actionCapability.getFormat();
        //拼actionReq的附加条件List
        List<ConditionVO<ConditionCapability>> conditionVoList = actionVO.getConditionVoList();
        if (ListUtil.isNotEmpty(conditionVoList)) {
            // Extra conditions that CreateSceneHelper cannot map come back as null and are
            // filtered out. With no conditions, the field is left as convertDto set it.
            actionReq.updateAdditionalConditionList = conditionVoList.stream()
                .map(CreateSceneHelper::toAdditionalConditionReq)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        }
        return actionReq;
    }

    /**
     * event转条件请求
     *
     * @param eventVO event视图对象
     * @return {@link AbstractConditionReq}
     */
    public static AbstractConditionReq toConditionReq(TriggerVO<EventCapability> eventVO) {
        EventCapability eventCapability = eventVO.getEventCapability();
        if (eventCapability == null) {
            LogUtil.logDebug(TAG, "mapping: event acapabiilty is null");
            return null;
        }
        AbstractConditionReq conditionReq = eventCapability.convertDto();

        // 填充order和conditionFormat
        conditionReq.order = eventVO.getOrder();
        conditionReq.conditionFormat = eventCapability.getFormat();
        // As with actions, an empty trigger id leaves the condition id produced by convertDto in
        // place.
        if (StringUtil.isNotEmpty(eventVO.getTriggerId())) {
            conditionReq.conditionId = eventVO.getTriggerId();
        }
        //拼conditionReq的附加条件List
        List<ConditionVO<ConditionCapability>> conditionVoList = eventVO.getConditionVoList();
        if (ListUtil.isNotEmpty(conditionVoList)) {
            conditionReq.updateAdditionalConditionReqs = conditionVoList.stream()
                .map(CreateSceneHelper::toAdditionalConditionReq)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        }
        return conditionReq;
    }
}
