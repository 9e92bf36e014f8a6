/*
 * Turns server-side discover content into the view and scene models the app renders and saves.
 * toDiscoverDetailVo walks each content part and each scene card. For every card it builds a
 * display model through toTriggerVo, toActionVo and the condition mappers, and a savable
 * SceneDetailDto through toSceneDetail and toSubScene. The static params string is shared state:
 * toDiscoverDetailVo stores it first, and the trigger and condition mappers later read it to
 * rewrite phone event parameters, so they see whatever the most recent call stored. The build*
 * helpers separately assemble fixed-order trigger, condition and action lists for custom template
 * scenes.
 */
package com.hihonor.magichome.discover.model.mapper;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.discover.model.bo.AbstractDiscoverActionBO;
import com.hihonor.magichome.discover.model.bo.AbstractDiscoverAdditionalConditionBO;
import com.hihonor.magichome.discover.model.bo.AbstractDiscoverConditionBO;
import com.hihonor.magichome.discover.model.bo.DiscoverDetailCardBo;
import com.hihonor.magichome.discover.model.bo.DiscoverDetailPartContentBo;
import com.hihonor.magichome.discover.model.bo.DiscoverDeviceActionBO;
import com.hihonor.magichome.discover.model.bo.DiscoverGpsAdditionalConditionBO;
import com.hihonor.magichome.discover.model.bo.DiscoverGpsConditionBO;
import com.hihonor.magichome.discover.model.bo.DiscoverPhoneAdditionalConditionBO;
import com.hihonor.magichome.discover.model.bo.DiscoverPhoneConditionBO;
import com.hihonor.magichome.discover.model.bo.DiscoverPushActionBO;
import com.hihonor.magichome.discover.model.bo.DiscoverTimeAdditionalConditionBO;
import com.hihonor.magichome.discover.model.dto.DiscoverDetailContentDto;
import com.hihonor.magichome.discover.model.dto.DiscoverDetailDto;
import com.hihonor.magichome.discover.model.dto.DiscoverDetailSceneCardDto;
import com.hihonor.magichome.discover.model.vo.DiscoverDetailVo;
import com.hihonor.magichome.discover.model.vo.DiscoverSceneDetailVo;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.action.device.base.BaseDeviceActionBO;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.action.push.PushActionBO;
import com.hihonor.magichome.scene.additionalCondition.gps.GpsAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.EffectiveSetConditionCapability;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.TimeAdditionalConditionBO;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.base.util.jakson.SceneJacksonUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.createScene.AwarenessServiceManager;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.handler.DelayTimePanelHandler;
import com.hihonor.magichome.scene.event.gps.GpsConditionBO;
import com.hihonor.magichome.scene.infrastructure.entity.ActionVO;
import com.hihonor.magichome.scene.infrastructure.entity.ConditionVO;
import com.hihonor.magichome.scene.infrastructure.entity.TriggerVO;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.scene.model.ParamBean;
import com.hihonor.magichome.scene.template.base.CustomSceneInfoDto;
import com.hihonor.magichome.scene.template.closezenmode.CloseZenModeConditionCapability;
import com.hihonor.magichome.scene.template.noticeaction.NoticeActionCapability;
import com.hihonor.magichome.scene.template.noticeaction.NoticeActionDto;
import com.hihonor.magichome.scene.template.playaudio.PlayLocalAudioActionCapability;
import com.hihonor.magichome.scene.template.playaudio.PlayLocalAudioActionDto;
import com.hihonor.magichome.scene.template.recovervolume.RecoverVolumeActionCapability;
import com.hihonor.magichome.scene.template.ringmode.RingModeConditionCapability;
import com.hihonor.magichome.scene.template.ringmode.RingModeConditionDto;
import com.hihonor.magichome.scene.template.savevolume.SaveVolumeActionCapability;
import com.hihonor.magichome.scene.template.timecondition.TemplateTimeConditionInfo;
import com.hihonor.magichome.scene.template.timecondition.TimeConditionDto;
import com.hihonor.magichome.scene.template.timecondition.TimeConditionEventCapability;
import com.hihonor.magichome.scene.template.volumeaction.VolumeActionActionCapability;
import com.hihonor.magichome.scene.template.volumeaction.VolumeActionDto;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NumberUtils;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Stateless apart from the static params field, so every method is static and mappings from
 * different callers share that one value.
 */
public class DiscoverSceneDetailMapper {

    private static final String TAG = "DiscoverSceneDetailMapper";

    /**
     * Raw event parameter string from the last toDiscoverDetailVo call; buildEventParam reads it,
     * and the trigger and condition mappers skip the parameter rewrite while it is null or empty.
     */
    public static String params;

    @NonNull
    public static DiscoverDetailVo toDiscoverDetailVo(@NonNull DiscoverDetailDto detailDto, String param) {
        // Must be stored before any card is mapped, because toTriggerVo and toConditionVoWithParam
        // below read params instead of taking it as an argument.
        params = param;
        // Runs at the start of every mapping pass, before any scene info is collapsed or fetched.
        AwarenessServiceManager.clearPendingEvents();
        // 基础字段映射
        DiscoverDetailVo detailVo = new DiscoverDetailVo();
        detailVo.setContentId(detailDto.getContentId());
        detailVo.setTitle(detailDto.getTitle());
        detailVo.setType(detailDto.getType());
        detailVo.setIcon(detailDto.getIcon());
        detailVo.setDescription(detailDto.getDescription());
        detailVo.setReadCount(detailDto.getReadCount());
        detailVo.setBackgroundPic(detailDto.getBackgroundPic());
        detailVo.setCustomSceneType(detailDto.getCustomSceneType());
        LogUtil.logDebug(TAG, "detailDto.getWi old:" + detailDto.getWi());
        String dtoWi = detailDto.getWi();
        // Collapses each run of three dots to one and writes it back into the source DTO as well
        // as the view model, e.g. "a...b" becomes "a.b" and six dots in a row become two.
        if (StringUtil.isNotEmpty(dtoWi) && dtoWi.contains("...")) {
            detailDto.setWi(dtoWi.replace("...", "."));
        }
        detailVo.setWi(detailDto.getWi());
        LogUtil.logDebug(TAG, "detailDto.getWi new:" + detailDto.getWi());
        detailVo.setDeeplink(detailDto.getDeeplink());
        detailVo.setSubType(detailDto.getSubType());
        // mapper ContentPartDtoList
        List<DiscoverDetailContentDto> contentPartDtoList = detailDto.getContentPartDtoList();
        // With a null or empty part list the view model's part list is never set, and only the
        // header fields above are filled.
        if (ListUtil.isNotEmpty(contentPartDtoList)) {
            List<DiscoverDetailPartContentBo> detailPartContentBos = new ArrayList<>();
            for (DiscoverDetailContentDto detailContentDto : contentPartDtoList) {
                DiscoverDetailPartContentBo detailContentBo = new DiscoverDetailPartContentBo();
                detailContentBo.setPartType(detailContentDto.getPartType());
                detailContentBo.setRichText(detailContentDto.getRichText());
                detailContentBo.setSceneInfo(detailContentDto.getSceneInfo());
                detailContentBo.setCustomSceneInfo(detailContentDto.getCustomSceneInfo());
                detailContentBo.setCustomSceneType(detailContentDto.getCustomSceneType());
                detailContentBo.setContentId(detailContentDto.getContentId());
                // Boutique scenes are collapsed first; recommended values are fetched only when
                // the scene has not been added yet.
                if (detailContentBo.getSceneInfo() != null && detailContentBo.getSceneInfo().isBoutiqueScene()) {
                    // 精品场景：合并设备，未添加时获取推荐值
                    detailContentBo.getSceneInfo().collapseDeviceToDeviceMulti();
                    if (!detailContentBo.getSceneInfo().isHasAdd()) {
                        try {
                            // Blocks the calling thread for up to 10 seconds per part; a timeout
                            // or any other failure lands in the catch below and the collapsed
                            // original scene info is kept.
                            ResponseEntity<SceneDetailDto> response = MagicHomeDorneRoManager.getInstance()
                                    .getRecommendValues(detailContentBo.getSceneInfo())
                                    .timeout(10L, TimeUnit.SECONDS)
                                    .blockingGet();
                            // Only error code "0" with non-null data replaces the scene info; any
                            // other code keeps the original without logging.
                            if (response != null && "0".equals(response.getErrorCode())) {
                                SceneDetailDto sceneInfo = response.getData();
                                if (sceneInfo != null) {
                                    detailContentBo.setSceneInfo(sceneInfo);
                                } else {
                                    LogUtil.logInfo(TAG, "getRecommendValues error");
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.logErrorWithThrowable(TAG, "getRecommendValues error", e);
                        }
                    }
                }
                // Checked after the possible replacement above, so the custom-template merge
                // applies to whichever scene info the part now holds, fetched or original.
                if (detailContentBo.getSceneInfo() != null && detailContentBo.getSceneInfo().isCustomTemplateScene()) {
                    // 组合 sceneInfo 和 customSceneInfo
                    detailContentBo.getSceneInfo().collapseSceneInfoToCustomMulti(detailContentDto.getCustomSceneInfo());
                }

                List<DiscoverDetailSceneCardDto> sceneCardDtoList = detailContentDto.getSceneCardDtoList();
                if (ListUtil.isNotEmpty(sceneCardDtoList)) {
                    List<DiscoverDetailCardBo> discoverDetailCardBos = new ArrayList<>();
                    for (DiscoverDetailSceneCardDto sceneCardDto : sceneCardDtoList) {
                        DiscoverDetailCardBo detailCardBo = new DiscoverDetailCardBo();
                        detailCardBo.setContentId(sceneCardDto.getContentId());
                        detailCardBo.setTitle(sceneCardDto.getTitle());
                        detailCardBo.setType(sceneCardDto.getType());
                        detailCardBo.setIcon(sceneCardDto.getIcon());
                        detailCardBo.setDescription(sceneCardDto.getDescription());
                        detailCardBo.setBoutiqueSceneType(sceneCardDto.getBoutiqueSceneType());
                        detailCardBo.setReadCount(sceneCardDto.getReadCount());
                        detailCardBo.setCustomSceneType(sceneCardDto.getCustomSceneType());
                        detailCardBo.setBackgroundPic(sceneCardDto.getBackgroundPic());
                        DiscoverSceneDetailVo detailSceneVo = new DiscoverSceneDetailVo();
                        // Each card field falls back to the detail-level value when empty, e.g. a
                        // card with contentId "" gets the detail's contentId as both scene id and
                        // template id.
                        detailSceneVo.setSceneId(TextUtils.isEmpty(sceneCardDto.getContentId()) ? detailDto.getContentId() : sceneCardDto.getContentId());
                        detailSceneVo.setTitle(TextUtils.isEmpty(sceneCardDto.getTitle()) ? detailDto.getTitle() : sceneCardDto.getTitle());
                        detailSceneVo.setImageUrl(TextUtils.isEmpty(sceneCardDto.getBackgroundPic()) ? detailDto.getBackgroundPic() : sceneCardDto
                                .getBackgroundPic());
                        detailSceneVo.setDesc(TextUtils.isEmpty(sceneCardDto.getDescription()) ? detailDto.getDescription() :
                                sceneCardDto.getDescription());
                        detailSceneVo.setTemplateId(TextUtils.isEmpty(sceneCardDto.getContentId()) ? detailDto.getContentId() : sceneCardDto.getContentId());
                        detailSceneVo.setExecutorId(getExecutorId());
                        // The exec status switch always comes from the detail, never from the
                        // card.
                        detailSceneVo.setExecStatusSwitch(detailDto.getExecStatusSwitch());
                        List<AbstractDiscoverAdditionalConditionBO> globalCondition = sceneCardDto.getAdditionalConditionReqList();
                        if (ListUtil.isNotEmpty(globalCondition)) {
                            // Scene-wide conditions go through the param-aware mapper, so phone
                            // conditions here get params rewritten, unlike the per-action
                            // conditions mapped in toActionVo.
                            detailSceneVo.setGlobalConditionList(globalCondition.stream().map(DiscoverSceneDetailMapper::toConditionVoWithParam).collect(Collectors.toList()));
                        }

                        List<AbstractDiscoverConditionBO> event = sceneCardDto.getCreateConditionReqs();
                        // An empty trigger or action list only logs a warning; the card is still
                        // added, with that list left unset.
                        if (ListUtil.isNotEmpty(event)) {
                            detailSceneVo.setTriggerList(event.stream().map(DiscoverSceneDetailMapper::toTriggerVo).collect(Collectors.toList()));
                        } else {
                            LogUtil.logWarn(TAG, "mappingScene: event is empty");
                        }
                        List<AbstractDiscoverActionBO> action = sceneCardDto.getCreateActionReqs();
                        if (ListUtil.isNotEmpty(action)) {
                            detailSceneVo.setActionList(action.stream().map(DiscoverSceneDetailMapper::toActionVo).collect(Collectors.toList()));
                        } else {
                            LogUtil.logWarn(TAG, "mappingScene: action is empty");
                        }
                        // The savable scene is built from the same card and detail independently
                        // of the view model above, and support status is filled in afterwards,
                        // once all sub-scenes exist.
                        SceneDetailDto sceneDetailDto = toSceneDetail(detailDto, sceneCardDto);
                        // 补充能力支持集
                        com.hihonor.magichome.scene.base.util.SceneUtil.fillSupportStatus(sceneDetailDto);
                        detailCardBo.setSceneDetailVo(detailSceneVo);
                        detailCardBo.setSceneDetailDto(sceneDetailDto);
                        discoverDetailCardBos.add(detailCardBo);
                    }
                    detailContentBo.setSceneCardDtoList(discoverDetailCardBos);
                }
                detailPartContentBos.add(detailContentBo);
            }
            detailVo.setContentPartDtoList(detailPartContentBos);
        }
        return detailVo;
    }

    /**
     * Maps one discover trigger to a TriggerVO, rewriting phone Bluetooth or WLAN event params
     * first, then attaching its additional conditions and its capability.
     */
    public static TriggerVO<EventCapability> toTriggerVo(AbstractDiscoverConditionBO conditionBO) {
        if (conditionBO instanceof DiscoverPhoneConditionBO) {
            DiscoverPhoneConditionBO phoneConditionBo = (DiscoverPhoneConditionBO) conditionBO;
            // All three checks must pass: type "phone", one of the four Bluetooth/WLAN event ids,
            // and a non-empty params; the BO is mutated in place, so the rewritten param is also
            // what convertCapability below sees.
            if ("phone".equals(phoneConditionBo.getType()) &&
                    isBluetoothOrWlanEvent(phoneConditionBo.getEventId()) && !TextUtils.isEmpty(params)) {
                String realParam = buildEventParam(phoneConditionBo.getEventId());
                phoneConditionBo.setParam(realParam);
            }
        }
        TriggerVO<EventCapability> conditionVo = new TriggerVO<>();
        List<AbstractDiscoverAdditionalConditionBO> additionalConditionReqs = conditionBO.getAdditionalConditionReqs();
        if (ListUtil.isNotEmpty(additionalConditionReqs)) {
            // Trigger-level additional conditions also use the param-aware mapper.
            conditionVo.setConditionVoList(additionalConditionReqs.stream()
                    .map(DiscoverSceneDetailMapper::toConditionVoWithParam).collect(Collectors.toList()));
        }
        EventCapability eventCapability = conditionBO.convertCapability();
        // An unsupported trigger is still returned, but its capability is marked with the
        // scene-service-problem status rather than dropped.
        if (!conditionBO.isSupport()) {
            eventCapability.setStatus(SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM);
        }
        conditionVo.setEventCapability(eventCapability);
        conditionVo.setTriggerId(conditionBO.getConditionId());
        return conditionVo;
    }

    /**
     * Maps one discover action to an ActionVO carrying enable state, order, id, title, optional
     * delay dialog, per-action conditions and capability.
     */
    public static ActionVO<ActionCapability> toActionVo(AbstractDiscoverActionBO actionBO) {
        ActionVO<ActionCapability> actionVo = new ActionVO<>();
        actionVo.setEnable(actionBO.getSelected());
        // A null order leaves the ActionVO's own default in place instead of overwriting it.
        if (actionBO.getOrder() != null) {
            actionVo.setOrder(actionBO.getOrder());
        }
        actionVo.setActionId(actionBO.getActionId());
        // The flag is set to the action id, so both fields hold the same value.
        actionVo.setFlag(actionBO.getActionId());
        actionVo.setTitle(actionBO.getActionFormat());
        //延迟行动重新构建
        Long delayMills = actionBO.getDelayMills();
        // Only a positive delay builds a dialog; null, 0 or negative leaves the delay builder
        // unset, e.g. 90000 ms gives a 90 second dialog.
        if (delayMills != null && delayMills > 0) {
            DialogBuilder dialogBuilder = createDelayDialog(delayMills);
            actionVo.setDelayDialogBuilder(dialogBuilder);
        } else {
            LogUtil.logDebug(TAG, "mappingAction: delayMills is null");
        }
        List<AbstractDiscoverAdditionalConditionBO> additionalConditionReqs = actionBO.getAdditionalConditionReqs();
        if (ListUtil.isNotEmpty(additionalConditionReqs)) {
            // Per-action conditions use toConditionVo, which never rewrites phone params from the
            // shared params string.
            actionVo.setConditionVoList(additionalConditionReqs.stream().map(DiscoverSceneDetailMapper::toConditionVo).collect(Collectors.toList()));
        }
        ActionCapability actionCapability = toActionCapability(actionBO);
        actionVo.setActionCapability(actionCapability);
        return actionVo;
    }

    /**
     * Converts the action and flags it with the scene-service-problem status when the action
     * reports no support.
     */
    public static ActionCapability toActionCapability(AbstractDiscoverActionBO actionBO) {
        ActionCapability actionCapability = actionBO.convertCapability();
        if (!actionBO.isSupport()) {
            actionCapability.setStatus(SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM);
        }
        return actionCapability;
    }

    /**
     * Maps an additional condition without touching params, choosing the action-side time
     * capability for time conditions whose default conversion yields an effective-set capability.
     */
    public static ConditionVO<ConditionCapability> toConditionVo(AbstractDiscoverAdditionalConditionBO discoverAdditionalConditionBO) {
        ConditionVO<ConditionCapability> conditionVo = new ConditionVO<>();
        ConditionCapability conditionCapability = discoverAdditionalConditionBO.convertCapability();
        // Both tests are needed: only a DiscoverTimeAdditionalConditionBO has
        // convertCapabilityOfAction, and only its effective-set form is replaced.
        if (discoverAdditionalConditionBO.convertCapability() instanceof EffectiveSetConditionCapability
                && discoverAdditionalConditionBO instanceof DiscoverTimeAdditionalConditionBO) {
            conditionCapability = ((DiscoverTimeAdditionalConditionBO) discoverAdditionalConditionBO).convertCapabilityOfAction();
        }
        if (!discoverAdditionalConditionBO.isSupport()) {
            conditionCapability.setStatus(SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM);
        }
        conditionVo.setConditionCapability(conditionCapability);
        conditionVo.setConditionId(discoverAdditionalConditionBO.getAdditionalConditionId());
        return conditionVo;
    }

    /**
     * Same mapping as toConditionVo minus the time special case, but first rewrites the param of
     * any phone additional condition from the shared params.
     */
    public static ConditionVO<ConditionCapability> toConditionVoWithParam(AbstractDiscoverAdditionalConditionBO discoverAdditionalConditionBO) {
        if (discoverAdditionalConditionBO instanceof DiscoverPhoneAdditionalConditionBO) {
            DiscoverPhoneAdditionalConditionBO phoneCondition = (DiscoverPhoneAdditionalConditionBO) discoverAdditionalConditionBO;
            // Unlike toTriggerVo, no event-id or type check is made here, so every phone
            // additional condition gets buildEventParam's result, which is params itself unless
            // the event is a WLAN one.
            if (!TextUtils.isEmpty(params)) {
                String realParam = buildEventParam(phoneCondition.getEventId());
                phoneCondition.setParam(realParam);
            }
        }

        ConditionVO<ConditionCapability> conditionVo = new ConditionVO<>();
        ConditionCapability conditionCapability = discoverAdditionalConditionBO.convertCapability();
        if (!discoverAdditionalConditionBO.isSupport()) {
            conditionCapability.setStatus(SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM);
        }
        conditionVo.setConditionCapability(conditionCapability);
        conditionVo.setConditionId(discoverAdditionalConditionBO.getAdditionalConditionId());
        return conditionVo;
    }

    /**
     * Builds the delay picker for an action: a "secondSelection" input plus output info from the
     * delay handler in whole seconds.
     */
    public static DialogBuilder createDelayDialog(long delayMills) {
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setInputInfo(DialogInputInfo.Builder.create().inputType("secondSelection")
                .build());
        dialogBuilder.setOutputInfo(DelayTimePanelHandler.createOutputInfo(HonorApplication.getAppContext(),
                TimeUnit.MILLISECONDS.toSeconds(delayMills)));
        return dialogBuilder;
    }

    /**
     * Converts one scene card into a SubSceneBO by round-tripping each discover BO through JSON
     * into the scene base types, then copying fields the round trip does not carry over.
     */
    public static SubSceneBO toSubScene(DiscoverDetailSceneCardDto detailSceneDto) {
        SubSceneBO subSceneBO = new SubSceneBO();
        // Each of the three lists is set only when its source is non-empty; otherwise the
        // SubSceneBO keeps its own default for that list.
        if (ListUtil.isNotEmpty(detailSceneDto.getCreateActionReqs())) {
            List<AbstractActionBO> actionList = new ArrayList<>();
            for (int i = 0; i < detailSceneDto.getCreateActionReqs().size(); i++) {
                AbstractDiscoverActionBO discoverActionBO = detailSceneDto.getCreateActionReqs().get(i);
                // Serialized with Gson and read back with Jackson into the abstract base type, so
                // the concrete class chosen depends on the serialized JSON; a null result drops
                // the action below.
                AbstractActionBO actionBO = (AbstractActionBO) SceneJacksonUtil.readValue(GsonUtil.toJson5(discoverActionBO), AbstractActionBO.class);
                // Device actions take property list and product ids from the capability's
                // converted DTO; the cast assumes the deserialized action is a BaseDeviceActionBO
                // whenever the source is a DiscoverDeviceActionBO.
                if (actionBO != null && discoverActionBO instanceof DiscoverDeviceActionBO) {
                    if (discoverActionBO.convertCapability() != null && discoverActionBO.convertCapability().convertDto() != null) {
                        BaseDeviceActionBO deviceBo = (BaseDeviceActionBO) discoverActionBO.convertCapability().convertDto().getActionBo();
                        // The property list is copied only when non-empty, whereas product ids are
                        // copied whenever the device BO exists, even if null.
                        if (deviceBo != null && ListUtil.isNotEmpty(deviceBo.getPropertyList())) {
                            ((BaseDeviceActionBO) actionBO).setPropertyList(deviceBo.getPropertyList());
                        }
                        if (deviceBo != null) {
                            ((BaseDeviceActionBO) actionBO).setPrdIds(deviceBo.getPrdIds());
                        }
                    }
                }
                else if (actionBO != null && discoverActionBO instanceof DiscoverPushActionBO) {
                    // When the source carries any client identity, the deserialized push action
                    // gets this device's id in its place; an empty identity is left as
                    // deserialized.
                    if (!TextUtils.isEmpty(((DiscoverPushActionBO) discoverActionBO).getClientIdentity())) {
                        ((PushActionBO) actionBO).setClientIdentity(SceneService.getCommonService().getDeviceId());
                    }
                }
                // Conditions are collected even when actionBO is null, but are attached only to a
                // non-null action.
                List<AbstractAdditionalConditionBO> actionConditionList = new ArrayList<>();
                if (ListUtil.isNotEmpty(discoverActionBO.getAdditionalConditionReqs())) {
                    for (int j = 0; j < discoverActionBO.getAdditionalConditionReqs().size(); j++) {
                        AbstractDiscoverAdditionalConditionBO discoverAdditionalConditionBO = discoverActionBO.getAdditionalConditionReqs().get(j);
                        AbstractAdditionalConditionBO bo = (AbstractAdditionalConditionBO) SceneJacksonUtil
                                .readValue(GsonUtil.toJson5(discoverAdditionalConditionBO), AbstractAdditionalConditionBO.class);
                        // GPS conditions get their place name from the discover address, and time
                        // conditions get their range list from the time period list, since these
                        // are not set by the round trip.
                        if (discoverAdditionalConditionBO instanceof DiscoverGpsAdditionalConditionBO
                                && bo instanceof GpsAdditionalConditionBO) {
                            ((GpsAdditionalConditionBO) bo).setPlaceName(((DiscoverGpsAdditionalConditionBO) discoverAdditionalConditionBO).getAddress());
                        }
                        if (discoverAdditionalConditionBO instanceof DiscoverTimeAdditionalConditionBO
                                && bo instanceof TimeAdditionalConditionBO) {
                            ((TimeAdditionalConditionBO) bo).setTimeRangeList(((DiscoverTimeAdditionalConditionBO) discoverAdditionalConditionBO).getTimePeriodList());
                        }
                        // Null deserialization results are skipped, so the output list can be
                        // shorter than the input.
                        if (bo != null) {
                            actionConditionList.add(bo);
                        }
                    }
                }
                if (actionBO != null) {
                    actionBO.setAdditionalConditionList(actionConditionList);
                    actionList.add(actionBO);
                }
            }
            subSceneBO.setActionList(actionList);
        }

        // Triggers follow the same round trip; GPS triggers get a place name and each trigger gets
        // its own additional conditions.
        if (ListUtil.isNotEmpty(detailSceneDto.getCreateConditionReqs())) {
            List<AbstractConditionBO> conditionList = new ArrayList<>();
            for (int i = 0; i < detailSceneDto.getCreateConditionReqs().size(); i++) {
                AbstractDiscoverConditionBO discoverConditionBO = detailSceneDto.getCreateConditionReqs().get(i);
                AbstractConditionBO bo = (AbstractConditionBO) SceneJacksonUtil.readValue(GsonUtil.toJson5(discoverConditionBO),
                        AbstractConditionBO.class);
                if (discoverConditionBO instanceof DiscoverGpsConditionBO && bo instanceof GpsConditionBO) {
                    ((GpsConditionBO) bo).setPlaceName(((DiscoverGpsConditionBO) discoverConditionBO).getAddress());
                }
                List<AbstractAdditionalConditionBO> conditionalList = new ArrayList<>();
                if (ListUtil.isNotEmpty(discoverConditionBO.getAdditionalConditionReqs())) {
                    for (int j = 0; j < discoverConditionBO.getAdditionalConditionReqs().size(); j++) {
                        AbstractDiscoverAdditionalConditionBO discoverAdditionalConditionBO = discoverConditionBO.getAdditionalConditionReqs().get(j);
                        AbstractAdditionalConditionBO additionalConditionBO = (AbstractAdditionalConditionBO) SceneJacksonUtil
                                .readValue(GsonUtil.toJson5(discoverAdditionalConditionBO), AbstractAdditionalConditionBO.class);
                        if (discoverAdditionalConditionBO instanceof DiscoverGpsAdditionalConditionBO
                                && additionalConditionBO instanceof GpsAdditionalConditionBO) {
                            ((GpsAdditionalConditionBO) additionalConditionBO).setPlaceName(((DiscoverGpsAdditionalConditionBO) discoverAdditionalConditionBO).getAddress());
                        }
                        if (discoverAdditionalConditionBO instanceof DiscoverTimeAdditionalConditionBO
                                && additionalConditionBO instanceof TimeAdditionalConditionBO) {
                            ((TimeAdditionalConditionBO) additionalConditionBO)
                                    .setTimeRangeList(((DiscoverTimeAdditionalConditionBO) discoverAdditionalConditionBO).getTimePeriodList());
                        }
                        if (additionalConditionBO != null) {
                            conditionalList.add(additionalConditionBO);
                        }
                    }
                }
                // A trigger that failed to deserialize is dropped together with its conditions.
                if (bo != null) {
                    bo.setAdditionalConditionList(conditionalList);
                    conditionList.add(bo);
                }
            }
            subSceneBO.setConditionList(conditionList);
        }

        // Scene-wide additional conditions, with the same GPS and time field copies as above.
        if (ListUtil.isNotEmpty(detailSceneDto.getAdditionalConditionReqList())) {
            List<AbstractAdditionalConditionBO> addConditionList = new ArrayList<>();
            for (int i = 0; i < detailSceneDto.getAdditionalConditionReqList().size(); i++) {
                AbstractDiscoverAdditionalConditionBO discoverAdditionalConditionBO = detailSceneDto.getAdditionalConditionReqList().get(i);
                AbstractAdditionalConditionBO bo = (AbstractAdditionalConditionBO) SceneJacksonUtil.readValue(GsonUtil.toJson5(discoverAdditionalConditionBO),
                        AbstractAdditionalConditionBO.class);
                if (discoverAdditionalConditionBO instanceof DiscoverGpsAdditionalConditionBO
                        && bo instanceof GpsAdditionalConditionBO) {
                    ((GpsAdditionalConditionBO) bo).setPlaceName(((DiscoverGpsAdditionalConditionBO) discoverAdditionalConditionBO).getAddress());
                }
                if (discoverAdditionalConditionBO instanceof DiscoverTimeAdditionalConditionBO
                        && bo instanceof TimeAdditionalConditionBO) {
                    ((TimeAdditionalConditionBO) bo).setTimeRangeList(((DiscoverTimeAdditionalConditionBO) discoverAdditionalConditionBO).getTimePeriodList());
                }

                if (bo != null) {
                    addConditionList.add(bo);
                }
            }
            subSceneBO.setAdditionalConditionList(addConditionList);
        }

        return subSceneBO;
    }

    /**
     * Builds the savable scene for one card: identity fields with detail-level fallbacks, current
     * home id, template flag and sub-scenes.
     */
    @NonNull
    public static SceneDetailDto toSceneDetail(@NonNull DiscoverDetailDto detailDto, DiscoverDetailSceneCardDto detailSceneDto) {
        SceneDetailDto dto = new SceneDetailDto();
        // Same fallback rule as the view model, e.g. an empty card title makes the scene name the
        // detail title.
        dto.setSceneId(TextUtils.isEmpty(detailSceneDto.getContentId()) ? detailDto.getContentId() : detailSceneDto.getContentId());
        dto.setName(TextUtils.isEmpty(detailSceneDto.getTitle()) ? detailDto.getTitle() : detailSceneDto.getTitle());
        dto.setDescription(TextUtils.isEmpty(detailSceneDto.getDescription()) ? detailDto.getDescription() : detailSceneDto.getDescription());
        dto.setTemplateId(TextUtils.isEmpty(detailSceneDto.getContentId()) ? detailDto.getContentId() : detailSceneDto.getContentId());
        dto.setExecutorId(getExecutorId());
        dto.setExecStatusSwitch(detailDto.getExecStatusSwitch());
        // The home id is read at mapping time, so the scene belongs to whichever home is current
        // when the detail is mapped.
        dto.setHomeId(WallpaperConfig.getCurrentHomeId());
        dto.setFromTemplate(true);
        List<SubSceneBO> subSceneList = new ArrayList<>();
        // Without rule entries the card itself becomes the single sub-scene; with rules, each
        // non-null rule becomes one and the card's own trigger and action lists are not used.
        if (ListUtil.isEmpty(detailSceneDto.getSceneRuleDtoList())) {
            SubSceneBO subSceneBO = toSubScene(detailSceneDto);
            subSceneList.add(subSceneBO);
        } else {
            for (int i = 0; i < detailSceneDto.getSceneRuleDtoList().size(); i++) {
                DiscoverDetailSceneCardDto detailSceneCardDto = detailSceneDto.getSceneRuleDtoList().get(i);
                if (detailSceneCardDto != null) {
                    SubSceneBO subSceneBO = toSubScene(detailSceneCardDto);
                    subSceneList.add(subSceneBO);
                }
            }
        }
        dto.setSubSceneList(subSceneList);
        return dto;
    }

    /**
     * Delegates to the app utility so the view model and the savable DTO get the executor id from
     * the same source.
     */
    public static String getExecutorId() {
        return SceneUtil.getExecutorId();
    }

    /**
     * True only for the four Bluetooth/WLAN connect and disconnect event ids; null or any other id
     * gives false.
     */
    public static boolean isBluetoothOrWlanEvent(String eventId) {
        List<String> eventIdList = new ArrayList<>();
        eventIdList.add("BluetoothConnected");
        eventIdList.add("BluetoothDisconnected");
        eventIdList.add("ConnectedWlan");
        eventIdList.add("DisconnectWlan");
        return eventIdList.contains(eventId);
    }

    /**
     * Matches a phone additional condition whose event id is "ZenModeClose"; any other type gives
     * false.
     */
    public static boolean isZenModeCloseCondition(AbstractAdditionalConditionBO condition) {
        if (condition instanceof PhoneAdditionalConditionBO) {
            PhoneAdditionalConditionBO phoneBo = (PhoneAdditionalConditionBO) condition;
            return "ZenModeClose".equals(phoneBo.getEventId());
        }
        return false;
    }

    public static boolean isDefaultSelected(TemplateTimeConditionInfo templateTimeConditionInfo) {
        return templateTimeConditionInfo.isDefaultSelect();
    }

    /**
     * Matches a phone action whose event id is "saveVolume"; the recover check below works the
     * same way with "recoverVolume".
     */
    public static boolean isSaveVolumeAction(AbstractActionBO actionBO) {
        if (actionBO instanceof PhoneActionBO) {
            PhoneActionBO phoneActionBO = (PhoneActionBO) actionBO;
            return "saveVolume".equals(phoneActionBO.getEventId());
        }
        return false;
    }

    public static boolean isRecoverVolumeAction(AbstractActionBO actionBO) {
        if (actionBO instanceof PhoneActionBO) {
            PhoneActionBO phoneActionBO = (PhoneActionBO) actionBO;
            return "recoverVolume".equals(phoneActionBO.getEventId());
        }
        return false;
    }

    /**
     * Returns the shared params unchanged except for WLAN events, where a non-empty Bluetooth name
     * from the parsed params is rewritten as a wlanName JSON object.
     */
    public static String buildEventParam(String eventId) {
        String realParam = params;
        if ("ConnectedWlan".equals(eventId)
                || "DisconnectWlan".equals(eventId)) {
            // Parsed with fastjson on each call; a name "Home" in the parsed bean yields
            // {"wlanName":"Home"}, while a missing or empty name keeps params as is.
            ParamBean paramBean = JSON.parseObject(params, ParamBean.class);
            if (paramBean != null && !TextUtils.isEmpty(paramBean.getBluetoothName())) {
                JsonObject object = new JsonObject();
                object.addProperty("wlanName", paramBean.getBluetoothName());
                realParam = object.toString();
            }
        }
        return realParam;
    }

    /**
     * Builds at most one time trigger from the custom scene info list, with an effective-time
     * condition when a default time is marked selected.
     */
    public static List<TriggerVO<EventCapability>> buildTimeTriggers(List<CustomSceneInfoDto> customSceneInfoDtos) {
        List<TriggerVO<EventCapability>> eventList = new ArrayList<>();
        if (ListUtil.isEmpty(customSceneInfoDtos)) {
            return eventList;
        }
        TimeConditionDto conditionDto = null;
        // No break here, so when several time condition DTOs are present the last one in the list
        // wins.
        for (CustomSceneInfoDto customSceneInfoDto : customSceneInfoDtos) {
            if (customSceneInfoDto instanceof TimeConditionDto) {
                conditionDto = (TimeConditionDto) customSceneInfoDto;
            }
        }

        // Without a time condition DTO the result is an empty list rather than null.
        if (conditionDto == null) {
            LogUtil.logWarn(TAG, "initTriggerList() timeConditionDto=null return");
            return eventList;
        }
        TriggerVO<EventCapability> triggerVO = new TriggerVO<>();
        triggerVO.setTriggerId(conditionDto.getConditionId());
        List<ConditionVO<ConditionCapability>> conditionVoList = new ArrayList<>();
        if (ListUtil.isNotEmpty(conditionDto.getDefaultTimeList())) {
            // Only the first default-selected entry is used; if none is selected the trigger
            // carries an empty condition list.
            TemplateTimeConditionInfo defaultConditionInfo = conditionDto.getDefaultTimeList().stream()
                    .filter(item -> isDefaultSelected(item)).findFirst().orElse(null);
            if (defaultConditionInfo != null) {
                EffectiveSetConditionCapability effCapability = new EffectiveSetConditionCapability();
                effCapability.setTemplateTimeConditionInfo(defaultConditionInfo);
                ConditionVO<ConditionCapability> conditionVO = new ConditionVO<>();
                conditionVO.setConditionId(defaultConditionInfo.getAdditionalConditionId());
                conditionVO.setConditionCapability(effCapability);
                conditionVoList.add(conditionVO);
            }
        }

        TimeConditionEventCapability timeEventCapability = new TimeConditionEventCapability();
        timeEventCapability.setDto(conditionDto);
        triggerVO.setEventCapability(timeEventCapability);
        triggerVO.setConditionVoList(conditionVoList);
        eventList.add(triggerVO);
        return eventList;
    }

    /**
     * Builds the ring-mode condition list for a custom template: nothing without a ring-mode DTO,
     * otherwise a close-zen-mode condition followed by the ring-mode condition.
     */
    public static List<ConditionVO<ConditionCapability>> buildRingModeConditions(
            List<CustomSceneInfoDto> customSceneInfoDtos, SceneDetailDto dto) {
        // 动态构建条件：响铃模式
        RingModeConditionDto ringModeConditionDto = null;
        List<ConditionVO<ConditionCapability>> conditionList = new ArrayList<>();
        if (ListUtil.isEmpty(customSceneInfoDtos)) {
            return conditionList;
        }
        for (CustomSceneInfoDto customSceneInfoDto : customSceneInfoDtos) {
            // Unlike buildTimeTriggers, the first matching DTO is taken and the loop stops.
            if (customSceneInfoDto instanceof RingModeConditionDto) {
                ringModeConditionDto = (RingModeConditionDto) customSceneInfoDto;
                break;
            }
        }

        if (ringModeConditionDto != null) {
            ConditionVO<ConditionCapability> conditionVO = new ConditionVO<>();
            conditionVO.setConditionId(ringModeConditionDto.getAdditionalConditionId());
            RingModeConditionCapability ringModeConditionCapability = new RingModeConditionCapability();
            ringModeConditionCapability.setDto(ringModeConditionDto);
            conditionVO.setConditionCapability(ringModeConditionCapability);
            conditionList.add(conditionVO);

            // 免打扰条件
            String zenModeConditionId = "";
            // The zen-mode condition id is looked up only in the first sub-scene's additional
            // conditions; if none matches, the id stays the empty string.
            if (dto != null && ListUtil.isNotEmpty(dto.getSubSceneList())) {
                SubSceneBO subSceneBO = dto.getSubSceneList().get(0);
                if (subSceneBO != null && ListUtil.isNotEmpty(subSceneBO.getAdditionalConditionList())) {
                    // The cast holds because isZenModeCloseCondition only accepts
                    // PhoneAdditionalConditionBO instances.
                    PhoneAdditionalConditionBO phoneAdditionalConditionBO = (PhoneAdditionalConditionBO) subSceneBO
                            .getAdditionalConditionList().stream()
                            .filter(item -> isZenModeCloseCondition(item))
                            .findFirst().orElse(null);
                    if (phoneAdditionalConditionBO != null) {
                        zenModeConditionId = phoneAdditionalConditionBO.getAdditionalConditionId();
                    }
                }
            }
            ConditionVO<ConditionCapability> conditionVO2 = new ConditionVO<>();
            conditionVO2.setConditionId(zenModeConditionId);
            conditionVO2.setConditionCapability(new CloseZenModeConditionCapability());
            // Inserted at index 0, so the final order is always close-zen-mode first, ring mode
            // second.
            conditionList.add(0, conditionVO2);
        }
        return conditionList;
    }

    /**
     * Builds the volume action list for a custom template: notice, audio and volume actions from
     * the info list, wrapped by a save-volume action at the front and a recover-volume action at
     * the end.
     */
    public static List<ActionVO<ActionCapability>> buildVolumeActions(
            List<CustomSceneInfoDto> customSceneInfoDtos, SceneDetailDto dto) {
        List<ActionVO<ActionCapability>> actionVOList = new ArrayList<>();
        if (ListUtil.isEmpty(customSceneInfoDtos)) {
            return actionVOList;
        }

        if (ListUtil.isNotEmpty(customSceneInfoDtos)) {
            for (CustomSceneInfoDto customSceneInfoDto : customSceneInfoDtos) {
                if (customSceneInfoDto instanceof NoticeActionDto) {
                    NoticeActionDto noticeActionDto = (NoticeActionDto) customSceneInfoDto;
                    if (noticeActionDto != null) {
                        ActionVO<ActionCapability> actionVO = new ActionVO<>();
                        NoticeActionCapability noticeActionCapability = new NoticeActionCapability();
                        noticeActionCapability.setNoticeDto(noticeActionDto);
                        actionVO.setActionId(noticeActionDto.getActionId());
                        actionVO.setActionCapability(noticeActionCapability);
                        actionVO.setEnable(noticeActionDto.isSelected());
                        // Once the list is non-empty, notice actions go to their parsed action
                        // index, with 0 passed as the parse fallback; an index beyond the current
                        // size makes ArrayList.add throw IndexOutOfBoundsException.
                        if (ListUtil.isNotEmpty(actionVOList)) {
                            // Example: with one action already present, an index of "0" puts this
                            // notice before it, while "1" appends it.
                            actionVOList.add(NumberUtils.parseInteger(noticeActionDto.getActionIndex(), 0), actionVO);
                        } else {
                            actionVOList.add(actionVO);
                        }
                    }
                } else if (customSceneInfoDto instanceof PlayLocalAudioActionDto) {
                    PlayLocalAudioActionDto playLocalAudioActionDto = (PlayLocalAudioActionDto) customSceneInfoDto;
                    if (playLocalAudioActionDto != null) {
                        ActionVO<ActionCapability> actionVO = new ActionVO<>();

                        PlayLocalAudioActionCapability audioActionCapability = new PlayLocalAudioActionCapability();
                        actionVO.setActionId(playLocalAudioActionDto.getActionId());
                        audioActionCapability.setAction(playLocalAudioActionDto);
                        actionVO.setEnable(playLocalAudioActionDto.isSelected());
                        actionVO.setActionCapability(audioActionCapability);
                        // Local audio actions are always appended, in list order.
                        actionVOList.add(actionVO);
                    }
                } else if (customSceneInfoDto instanceof VolumeActionDto) {
                    VolumeActionDto bean = (VolumeActionDto) customSceneInfoDto;
                    if (bean != null) {
                        ActionVO<ActionCapability> actionVo = new ActionVO<>();
                        actionVo.setActionId(bean.getActionId());
                        VolumeActionActionCapability curActionCapability = new VolumeActionActionCapability();
                        curActionCapability.setDto(bean);
                        actionVo.setActionCapability(curActionCapability);
                        // Volume actions use the same index insertion as notice actions, but their
                        // enable state is not copied.
                        if (ListUtil.isNotEmpty(actionVOList)) {
                            actionVOList.add(NumberUtils.parseInteger(bean.getActionIndex(), 0), actionVo);
                        } else {
                            actionVOList.add(actionVo);
                        }
                    }
                }
            }
        }

        String saveActionId = "";
        String recoverActionId = "";
        // Save and recover action ids are taken from the first sub-scene only; when no match
        // exists the ids stay empty strings.
        if (dto != null && ListUtil.isNotEmpty(dto.getSubSceneList())) {
            SubSceneBO subSceneBO = dto.getSubSceneList().get(0);
            if (subSceneBO != null) {
                List<AbstractActionBO> actionList = subSceneBO.getActionList();
                // The casts hold because each filter only accepts PhoneActionBO instances with the
                // matching event id.
                PhoneActionBO saveAction = (PhoneActionBO) actionList.stream()
                        .filter(item -> isSaveVolumeAction(item))
                        .findFirst().orElse(null);
                if (saveAction != null) {
                    saveActionId = saveAction.getActionId();
                }
                PhoneActionBO recoverAction = (PhoneActionBO) actionList.stream()
                        .filter(item -> isRecoverVolumeAction(item))
                        .findFirst().orElse(null);
                if (recoverAction != null) {
                    recoverActionId = recoverAction.getActionId();
                }
            }
        }

        ActionVO<ActionCapability> actionVo = new ActionVO<>();
        actionVo.setActionId(saveActionId);
        actionVo.setActionCapability(new SaveVolumeActionCapability());
        // Save goes first and recover last, e.g. [notice, audio] becomes [save, notice, audio,
        // recover]; both are added even when the custom info list held no action DTOs.
        actionVOList.add(0, actionVo);

        ActionVO<ActionCapability> actionVo2 = new ActionVO<>();
        actionVo2.setActionId(recoverActionId);
        actionVo2.setActionCapability(new RecoverVolumeActionCapability());
        actionVOList.add(actionVo2);
        return actionVOList;
    }
}
