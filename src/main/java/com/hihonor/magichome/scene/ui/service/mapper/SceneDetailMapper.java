/*
 * Converts scene detail data into the view objects that the scene editing and sharing pages work
 * with. toSceneDetailVO and toShareSceneDetailVO copy the scene-level fields, take only the first
 * sub scene, and map its extra conditions, triggers and actions through toConditionVO, toTriggerVO
 * and toActionVO. Each converter builds a capability from its domain object and marks it
 * SCENE_SERVICE_PROBLEM when the item is unsupported. Both scene methods raise showFlag when any
 * item in the three lists is unsupported. toActionVO also turns a positive delay into a dialog
 * builder, and it maps its extra conditions through toEffectiveConditionVO, which swaps in the
 * action form of time conditions.
 */
package com.hihonor.magichome.scene.ui.service.mapper;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.EffectiveSetConditionCapability;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.TimeAdditionalConditionBO;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.createScene.AwarenessServiceManager;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.handler.DelayTimePanelHandler;
import com.hihonor.magichome.scene.infrastructure.entity.ActionVO;
import com.hihonor.magichome.scene.infrastructure.entity.ConditionVO;
import com.hihonor.magichome.scene.infrastructure.entity.TriggerVO;
import com.hihonor.magichome.scene.infrastructure.entity.detail.ShareSceneDetailDto;
import com.hihonor.magichome.scene.infrastructure.entity.detail.ShareSceneDetailVO;
import com.hihonor.magichome.scene.ui.detail.SceneDetailVO;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.sceneservice.client.ability.SceneAbility;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * 场景详情dto转换为不同视图模型的映射关系
 *
 */
public final class SceneDetailMapper {
    private static final String TAG = "SceneDetailMapper";

    /**
     * Builds the dialog for an action's delay: the input is a second-selection picker, and the
     * output text comes from DelayTimePanelHandler. The delay arrives in milliseconds and is
     * truncated to whole seconds, so 90000 becomes 90 and 1500 becomes 1.
     */
    public static DialogBuilder createDelayDialog(long delay) {
        LogUtil.logWarn(TAG, "createDelayDialog");
        DialogBuilder builder = new DialogBuilder();
        DialogInputInfo dialogInputInfo = DialogInputInfo.Builder
            .create()
            .inputType("secondSelection")
            .build();
        builder.setInputInfo(dialogInputInfo);
        builder.setOutputInfo(DelayTimePanelHandler.createOutputInfo(HonorApplication.getAppContext(),
            TimeUnit.MILLISECONDS.toSeconds(delay)));
        return builder;
    }

    /**
     * Any trigger whose type is not exactly "hand" counts as automatic. This includes a trigger
     * with a null type, since TextUtils.equals(null, "hand") is false.
     */
    public static boolean isAutoTrigger(AbstractConditionBO it) {
        return !TextUtils.equals(it.getType(), "hand");
    }

    /**
     * action domain模型转成action视图模型的转换
     *
     * @param actionBO action domain模型
     * @return actionvo
     */
    public static ActionVO<ActionCapability> toActionVO(AbstractActionBO actionBO) {
        // Copies the selection, order, id and title from the domain action, and the action id also
        // serves as the VO's flag. A null order is skipped, so the VO's order is left untouched.
        ActionVO<ActionCapability> actionVO = new ActionVO<>();
        actionVO.setEnable(actionBO.getSelected());
        if (actionBO.getOrder() != null) {
            actionVO.setOrder(actionBO.getOrder());
        }
        actionVO.setActionId(actionBO.getActionId());
        actionVO.setFlag(actionBO.getActionId());
        actionVO.setTitle(actionBO.getActionFormat());
        Long delayMills = actionBO.getDelayMills();
        LogUtil.logDebug(TAG, "mappingAction: delayMills is not null");
        // A dialog builder is attached only for a positive delay; a null, zero or negative delay
        // leaves the VO without one.
        if (delayMills != null && delayMills > 0) {
            DialogBuilder delayDialog = createDelayDialog(delayMills);
            actionVO.setDelayDialogBuilder(delayDialog);
        } else {
            LogUtil.logDebug(TAG, "mappingAction: delayMills is null");
        }

        // 动作的附加条件列表
        List<AbstractAdditionalConditionBO> additionalConditionBOList = actionBO.getAdditionalConditionList();
        // An action's extra conditions go through toEffectiveConditionVO rather than
        // toConditionVO, so time conditions take their action-specific capability.
        if (ListUtil.isNotEmpty(additionalConditionBOList)) {
            List<ConditionVO<ConditionCapability>> voList = additionalConditionBOList
                .stream()
                .map(SceneDetailMapper::toEffectiveConditionVO)
                .collect(Collectors.toList());
            actionVO.setConditionVoList(voList);
        }
        actionVO.setActionCapability(toActionCapability(actionBO));
        return actionVO;
    }

    /**
     * ActionCapability
     *
     * @param actionBO actionBO domain模型
     * @return ActionCapability
     */
    public static ActionCapability toActionCapability(AbstractActionBO actionBO) {
        // The status is only ever downgraded here. An unsupported action gets
        // SCENE_SERVICE_PROBLEM. So does a supported phone action with event "TtsMessage", version
        // 2 or above, on a device without Honor TTS. In every other case the status from
        // convertCapability stands.
        ActionCapability actionCapability = actionBO.convertCapability();
        if (!actionBO.isSupport()) {
            actionCapability.setStatus(SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM);
        } else {
            // 版本2及以上的TTS消息动作，在不支持荣耀TTS的设备上标记为不可用
            if (actionBO instanceof PhoneActionBO) {
                PhoneActionBO phoneActionBO = (PhoneActionBO) actionBO;
                // Every part of this test must hold. A TtsMessage action of version 1, or one with
                // a null version, keeps its status even when Honor TTS is absent.
                if (phoneActionBO.getEventId() != null && "TtsMessage".equals(phoneActionBO.getEventId())
                    && !SceneAbility.isSupportHonorTts(HonorApplication.getAppContext())
                    && actionBO.getVersion() != null && actionBO.getVersion() >= 2) {
                    actionCapability.setStatus(SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM);
                }
            }
        }
        return actionCapability;
    }

    /**
     * condition domain模型转成condition视图模型的转换
     *
     * @param triggerBO condition domain模型
     * @return condition视图
     */
    public static ConditionVO<ConditionCapability> toConditionVO(AbstractAdditionalConditionBO triggerBO) {
        // Used for scene-wide extra conditions and for those under a trigger. Unlike
        // toEffectiveConditionVO, it keeps the plain capability whatever its type.
        ConditionVO<ConditionCapability> conditionVO = new ConditionVO<>();

        // The support status is set on the capability rather than on the VO, so the view reads it
        // from the capability.
        ConditionCapability conditionCapability = triggerBO.convertCapability();
        if (!triggerBO.isSupport()) {
            conditionCapability.setStatus(SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM);
        }
        conditionVO.setConditionCapability(conditionCapability);
        conditionVO.setConditionId(triggerBO.getAdditionalConditionId());

        return conditionVO;
    }

    /**
     * Action使用的 condition domain模型转成condition视图模型的转换
     *
     * @param triggerBO condition domain模型
     * @return condition视图
     */
    public static ConditionVO<ConditionCapability> toEffectiveConditionVO(AbstractAdditionalConditionBO triggerBO) {
        // Only capabilities of type EffectiveSetConditionCapability need special handling; all
        // others pass through as built, followed by the usual support check.
        ConditionVO<ConditionCapability> conditionVO = new ConditionVO<>();
        ConditionCapability capability = triggerBO.convertCapability();
        if (triggerBO.convertCapability() instanceof EffectiveSetConditionCapability) {
            // For a time condition, the capability is rebuilt in its action form. Any other domain
            // type with an effective-set capability returns an empty VO with neither capability
            // nor id set, and it skips the support check.
            if (triggerBO instanceof TimeAdditionalConditionBO) {
                capability = ((TimeAdditionalConditionBO) triggerBO).convertCapabilityOfAction();
            } else {
                LogUtil.logWarn(TAG, "condition !instanceof");
                return conditionVO;
            }
        }
        if (!triggerBO.isSupport()) {
            // The support check runs on whichever capability was chosen, so a rebuilt time
            // capability is also marked when unsupported.
            capability.setStatus(SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM);
        }
        conditionVO.setConditionCapability(capability);
        conditionVO.setConditionId(triggerBO.getAdditionalConditionId());

        return conditionVO;
    }

    /**
     * condition domain模型转成condition视图模型的转换（Event使用场景）
     *
     * @param triggerBO condition domain模型
     * @return condition视图
     */
    public static TriggerVO<EventCapability> toTriggerVO(AbstractConditionBO triggerBO) {
        // The trigger's extra conditions are mapped first with toConditionVO. With none, the VO's
        // condition list is left unset.
        TriggerVO<EventCapability> triggerVO = new TriggerVO<>();

        // 以下字段是包含conditionVoList的
        List<AbstractAdditionalConditionBO> additionalConditionBOList = triggerBO.getAdditionalConditionList();
        if (ListUtil.isNotEmpty(additionalConditionBOList)) {
            List<ConditionVO<ConditionCapability>> conditionVOList = additionalConditionBOList
                .stream()
                .map(SceneDetailMapper::toConditionVO)
                .collect(Collectors.toList());
            triggerVO.setConditionVoList(conditionVOList);
        }

        // 填充 triggerVO 的 eventCapability
        EventCapability eventCapability = triggerBO.convertCapability();
        // An unsupported trigger keeps its capability but is marked SCENE_SERVICE_PROBLEM, in the
        // same way as actions and conditions.
        if (!triggerBO.isSupport()) {
            eventCapability.setStatus(SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM);
        }

        triggerVO.setEventCapability(eventCapability);
        // The trigger id is the domain condition id, which CreateSceneMapper.toConditionReq later
        // writes back as the request's condition id.
        triggerVO.setTriggerId(triggerBO.getConditionId());
        return triggerVO;
    }

    /**
     * 场景详情domain模型转场景editVO的转换
     *
     * @param sceneDetailDto 场景详情domain模型
     * @return 编辑场景页使用的视图对象
     */
    @NonNull
    public static SceneDetailVO toSceneDetailVO(@NonNull SceneDetailDto sceneDetailDto) {
        // 初始化感知服务
        AwarenessServiceManager.clearPendingEvents();

        // Pending awareness events are cleared on every call, before any mapping;
        // toShareSceneDetailVO does not do this.
        SceneDetailVO sceneDetailVO = new SceneDetailVO();
        // Header fields are copied as they are, nulls included, before the sub scene is checked,
        // so they are present even on the early-return paths.
        sceneDetailVO.setSceneId(sceneDetailDto.getSceneId());
        sceneDetailVO.setSceneName(sceneDetailDto.getName());
        sceneDetailVO.setHomeId(sceneDetailDto.getHomeId());
        sceneDetailVO.setFromTemplate(sceneDetailDto.getFromTemplate());
        sceneDetailVO.setTemplateId(sceneDetailDto.getTemplateId());
        sceneDetailVO.setTimeZone(sceneDetailDto.getTimeZone());
        sceneDetailVO.setExecutorId(sceneDetailDto.getExecutorId());
        sceneDetailVO.setExecStatusSwitch(sceneDetailDto.getExecStatusSwitch());

        sceneDetailVO.setShortcut(sceneDetailDto.getShortcut());
        sceneDetailVO.setHaveHandCondition(sceneDetailDto.getHaveHandCondition());
        sceneDetailVO.setHaveAutoCondition(sceneDetailDto.getHaveAutoCondition());
        sceneDetailVO.setStatus(sceneDetailDto.getStatus());
        sceneDetailVO.setDeeplink(sceneDetailDto.getDeeplink());
        sceneDetailVO.setCloseAutoExeInfo(sceneDetailDto.getCloseAutoExeInfo());
        sceneDetailVO.setCloseAutoExeType(sceneDetailDto.getCloseAutoExeType());

        List<SubSceneBO> subSceneList = sceneDetailDto.getSubSceneList();
        // With no sub scene, or a null first one, only the scene-level fields are filled and
        // showFlag is never set on the VO.
        if (ListUtil.isEmpty(subSceneList)) {
            LogUtil.logWarn(TAG, "mappingScene: sub scene list is null or empty");
            return sceneDetailVO;
        }
        // Only the first sub scene is read; any further entries are ignored.
        SubSceneBO subSceneBo = subSceneList.get(0);
        if (subSceneBo == null) {
            LogUtil.logWarn(TAG, "mappingScene: subSceneBo is null");
            return sceneDetailVO;
        }
        sceneDetailVO.setSubSceneId(subSceneBo.getSubSceneId());

        // showFlag becomes true once any extra condition, trigger or action in the sub scene is
        // unsupported. For example, one unsupported action among supported triggers is enough.
        // Once the flag is true, the || short-circuit skips the later scans.
        boolean showFlag = false;
        List<AbstractAdditionalConditionBO> abstractAdditionalConditionBOList = subSceneBo.getAdditionalConditionList();
        if (ListUtil.isNotEmpty(abstractAdditionalConditionBOList)) {
            List<ConditionVO<ConditionCapability>> conditionVOList = abstractAdditionalConditionBOList
                .stream()
                .map(SceneDetailMapper::toConditionVO)
                .collect(Collectors.toList());
            sceneDetailVO.setGlobalConditionList(conditionVOList);
            // Unsupported extra conditions are still placed in the list; they only raise showFlag
            // here.
            showFlag = showFlag || abstractAdditionalConditionBOList.stream().anyMatch(bo -> !bo.isSupport());
        }

        List<AbstractConditionBO> abstractConditionBOList = subSceneBo.getConditionList();
        if (ListUtil.isNotEmpty(abstractConditionBOList)) {
            // supportAuto is true when at least one trigger is not of type "hand". With an empty
            // trigger list it is never set.
            sceneDetailVO.setSupportAuto(abstractConditionBOList
                .stream()
                .anyMatch(SceneDetailMapper::isAutoTrigger));
            List<TriggerVO<EventCapability>> triggerVOList = abstractConditionBOList
                .stream()
                .map(SceneDetailMapper::toTriggerVO)
                .collect(Collectors.toList());
            sceneDetailVO.setTriggerList(triggerVOList);
            showFlag = showFlag || abstractConditionBOList.stream().anyMatch(bo -> !bo.isSupport());
        } else {
            LogUtil.logWarn(TAG, "mappingScene: event is empty");
        }
        List<AbstractActionBO> abstractActionBOList = subSceneBo.getActionList();
        if (ListUtil.isNotEmpty(abstractActionBOList)) {
            List<ActionVO<ActionCapability>> actionVOList = abstractActionBOList
                .stream()
                .map(SceneDetailMapper::toActionVO)
                .collect(Collectors.toList());
            sceneDetailVO.setActionList(actionVOList);
            showFlag = showFlag || abstractActionBOList.stream().anyMatch(bo -> !bo.isSupport());
        } else {
            LogUtil.logWarn(TAG, "mappingScene: action is empty");
        }

        sceneDetailVO.setShowFlag(showFlag);
        return sceneDetailVO;
    }

    /**
     * 分享场景详情
     *
     * @param shareSceneDetailDto 场景详情domain模型
     * @return 编辑场景页使用的视图对象
     */
    @NonNull
    public static ShareSceneDetailVO toShareSceneDetailVO(@NonNull ShareSceneDetailDto shareSceneDetailDto) {
        // Mirrors toSceneDetailVO for a shared scene. Most fields come from the nested scene info,
        // but the deeplink and the original-scene flag come from the share wrapper. It does not
        // clear pending awareness events, set supportAuto, or copy the execution switch and the
        // auto-execution closing fields.
        ShareSceneDetailVO sceneDetailVO = new ShareSceneDetailVO();
        // The nested scene info must be non-null, because it is dereferenced straight away.
        SceneDetailDto sceneDetailDto = shareSceneDetailDto.getSceneInfo();
        sceneDetailVO.setSceneId(sceneDetailDto.getSceneId());
        sceneDetailVO.setSceneName(sceneDetailDto.getName());
        sceneDetailVO.setHomeId(sceneDetailDto.getHomeId());
        sceneDetailVO.setFromTemplate(sceneDetailDto.getFromTemplate());
        sceneDetailVO.setTemplateId(sceneDetailDto.getTemplateId());
        sceneDetailVO.setTimeZone(sceneDetailDto.getTimeZone());
        sceneDetailVO.setExecutorId(sceneDetailDto.getExecutorId());

        sceneDetailVO.setShortcut(sceneDetailDto.getShortcut());
        sceneDetailVO.setHaveHandCondition(sceneDetailDto.getHaveHandCondition());
        sceneDetailVO.setHaveAutoCondition(sceneDetailDto.getHaveAutoCondition());
        sceneDetailVO.setStatus(sceneDetailDto.getStatus());
        sceneDetailVO.setShowOriginalScene(shareSceneDetailDto.isShowOriginalScene());
        sceneDetailVO.setDeeplink(shareSceneDetailDto.getDeeplink());

        List<SubSceneBO> subSceneList = sceneDetailDto.getSubSceneList();
        // Same early returns as in toSceneDetailVO: without a usable first sub scene, only the
        // copied header fields are set.
        if (ListUtil.isEmpty(subSceneList)) {
            LogUtil.logWarn(TAG, "mappingShareScene: sub scene list is null or empty");
            return sceneDetailVO;
        }
        SubSceneBO subSceneBo = subSceneList.get(0);
        if (subSceneBo == null) {
            LogUtil.logWarn(TAG, "mappingShareScene: subSceneBo is null");
            return sceneDetailVO;
        }
        sceneDetailVO.setSubSceneId(subSceneBo.getSubSceneId());

        // showFlag follows the same rule as in toSceneDetailVO: it is true when any extra
        // condition, trigger or action is unsupported.
        boolean showFlag = false;
        List<AbstractAdditionalConditionBO> abstractAdditionalConditionBOList = subSceneBo.getAdditionalConditionList();
        if (ListUtil.isNotEmpty(abstractAdditionalConditionBOList)) {
            List<ConditionVO<ConditionCapability>> conditionVOList = abstractAdditionalConditionBOList
                    .stream()
                    .map(SceneDetailMapper::toConditionVO)
                    .collect(Collectors.toList());
            sceneDetailVO.setGlobalConditionList(conditionVOList);
            showFlag = showFlag || abstractAdditionalConditionBOList.stream().anyMatch(bo -> !bo.isSupport());
        }

        List<AbstractConditionBO> abstractConditionBOList = subSceneBo.getConditionList();
        if (ListUtil.isNotEmpty(abstractConditionBOList)) {
            List<TriggerVO<EventCapability>> triggerVOList = abstractConditionBOList
                    .stream()
                    .map(SceneDetailMapper::toTriggerVO)
                    .collect(Collectors.toList());
            sceneDetailVO.setTriggerList(triggerVOList);
            showFlag = showFlag || abstractConditionBOList.stream().anyMatch(bo -> !bo.isSupport());
        } else {
            LogUtil.logWarn(TAG, "mappingShareScene: event is empty");
        }
        List<AbstractActionBO> abstractActionBOList = subSceneBo.getActionList();
        if (ListUtil.isNotEmpty(abstractActionBOList)) {
            // Actions use the same toActionVO, so shared scenes get the same delay dialogs and TTS
            // support checks.
            List<ActionVO<ActionCapability>> actionVOList = abstractActionBOList
                    .stream()
                    .map(SceneDetailMapper::toActionVO)
                    .collect(Collectors.toList());
            sceneDetailVO.setActionList(actionVOList);
            showFlag = showFlag || abstractActionBOList.stream().anyMatch(bo -> !bo.isSupport());
        } else {
            LogUtil.logWarn(TAG, "mappingShareScene: action is empty");
        }

        sceneDetailVO.setShowFlag(showFlag);
        return sceneDetailVO;
    }
}
