/*
 * Maps "phone" system actions between PhoneActionBO, SystemActionCapability and PhoneActionReq.
 * dtoToVo injects the action id into the JSON param of recording and local-music events, then
 * delegates to ActionCapabilityParser. voToDto sets serviceId and the event id, then picks how
 * param, version and actionFormat are built from the capability type, checking in order
 * TtsMessage, synthesis-capable TTS types, local music and recording versions, synthesis calendar,
 * and finally a default contract JSON. The event id comes from VoAndDtoTypeMapper first and from
 * SystemCapabilityMapper with the SceneServiceAction table otherwise.
 */
package com.hihonor.magichome.scene.service.mapper.action;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionReq;
import com.hihonor.magichome.scene.action.phone.base.SystemActionCapability;
import com.hihonor.magichome.scene.api.modelMapper.SceneActionMapper;
import com.hihonor.magichome.scene.base.model.base.action.IActionCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.action.ICreateActionMapper;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.discover.model.mapper.ActionCapabilityParser;
import com.hihonor.magichome.scene.domain.entity.input.MusicInputInfo;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.scene.service.mapper.common.SystemCapabilityMapper;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.List;

/**
 * 系统动作
 */
@ServiceImpl
public class SystemActionMapper
    implements
        IActionCapabilityMapper<PhoneActionBO, SystemActionCapability>,
        ICreateActionMapper<SystemActionCapability, PhoneActionReq>,
        SceneActionMapper<SystemActionCapability, PhoneActionReq, PhoneActionBO, SystemActionCapability> {

    private static final String TAG = "SystemActionVoMapper";

    @Override
    public SystemActionCapability dtoToVo(PhoneActionBO bo) {
        LogUtil.logInfo(TAG, "dtoToVo: get action capability");

        String eventId = bo.getEventId();
        String param = bo.getParam();

        try {
            // Only these two events get the action id added, and only when a param exists; other
            // events pass their param through untouched.
            if (param != null && ("PlayRecording".equals(eventId) || "TtsPlayLocalMusic".equals(eventId))) {
                JsonObject json = JsonParser.parseString(param).getAsJsonObject();
                json.addProperty("actionId", bo.getActionId());
                param = json.toString();
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "set actionId err");
        }

        return ActionCapabilityParser.getSystemActionCapability2(eventId, param, bo.getActionFormat());
    }

    @Override
    public PhoneActionReq voToDto(SystemActionCapability vo) {
        PhoneActionReq apiAction = new PhoneActionReq();
        // The request's serviceId is the capability type, while eventId goes through the type
        // mapping below.
        apiAction.serviceId = vo.getCapabilityType();
        apiAction.eventId = convertDtoType(vo);
        List<DialogBuilder> dialogBuilderList = vo.getDialogBuilderList();
        // Without dialog builders the request carries only serviceId and eventId; param, version
        // and actionFormat stay unset.
        if (ListUtil.isEmpty(dialogBuilderList)) {
            return apiAction;
        }
        // TtsMessage的param为string类型
        if ("TtsMessage".equals(vo.getType())) {
            // TtsMessage sends the remind-voice info as JSON, with version 2 when its speak value
            // is "2" and version 1 otherwise, and no actionFormat.
            RemindVoiceInputInfo info = SystemCapabilityMapper.extractRemindVoiceInfo(dialogBuilderList);
            apiAction.param = GsonUtil.objectToJsonObject(info).toString();
            apiAction.version = "2".equals(info.getSpeak()) ? 2 : 1;
            return apiAction;
        } else if (SceneUtil.isSupportSynthesis()
            && ("TtsCurrentTime".equals(vo.getType())
            || "TtsBattery".equals(vo.getType())
            || "TtsCountdown".equals(vo.getType())
            || "TtsWeather".equals(vo.getType()))) {
            // With synthesis support, these four TTS types send the remind-voice JSON built from
            // the dialogs and return with no version or actionFormat; without support they fall
            // through to the default path.
            apiAction.param = SystemCapabilityMapper.buildRemindVoiceJson(dialogBuilderList).toString();
            return apiAction;
        } else {
            if ("TtsPlayLocalMusic".equals(vo.getType())) {
                JsonObject contentJson = SystemCapabilityMapper.collectContractJson(dialogBuilderList);
                MusicInputInfo musicInputInfo = GsonUtil.gsonToBean(contentJson, MusicInputInfo.class);
                // Version 3 only when local music comes from "video" or "custom"; any other
                // source, or a parse that yields null, gives version 1.
                if (musicInputInfo != null && (TextUtils.equals(musicInputInfo.getFrom(), "video")
                    || TextUtils.equals(musicInputInfo.getFrom(), "custom"))) {
                    apiAction.version = 3;
                } else {
                    apiAction.version = 1;
                }
            }
            if ("PlayRecording".equals(vo.getType())) {
                apiAction.version = 1;
            }
        }
        // TtsCalendar is not handled above, so it reaches this check; with synthesis it sends
        // edit-text JSON and returns without actionFormat.
        if (SceneUtil.isSupportSynthesis() && "TtsCalendar".equals(vo.getType())) {
            apiAction.param = SystemCapabilityMapper.buildEditTextJson(dialogBuilderList).toString();
            return apiAction;
        }
        // Every remaining type, including local music and recordings after their version is set,
        // sends the collected contract JSON plus the joined dialog text.
        JsonObject contentJson = SystemCapabilityMapper.collectContractJson(dialogBuilderList);
        apiAction.param = contentJson.toString();
        apiAction.actionFormat = getActionFormat(dialogBuilderList);
        return apiAction;
    }

    /**
     * The direct table wins, e.g. "DeepLink" becomes "Deeplink"; types with no entry are resolved
     * by SystemCapabilityMapper using the dialogs and all SceneServiceAction constants.
     */
    private String convertDtoType(SystemActionCapability vo) {
        String vqType = vo.getType();
        String dtoType = VoAndDtoTypeMapper.mapVoTypeToDtoType(vqType);
        if (StringUtil.isNullOrEmpty(dtoType)) {
            return SystemCapabilityMapper.convertDtoType(vqType, vo.getDialogBuilderList(),
                SceneServiceAction.values());
        }
        return dtoType;
    }

    /**
     * Joins dialog text in list order with no separator, skipping builders without output info or
     * content; an empty list yields "".
     */
    private String getActionFormat(List<DialogBuilder> dialogBuilderList) {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        StringBuilder stringBuilder = new StringBuilder();
        for (DialogBuilder dialogBuilder : dialogBuilderList) {
            if (dialogBuilder.getOutputInfo() != null && dialogBuilder.getOutputInfo().getContent() != null) {
                stringBuilder.append(dialogBuilder.getOutputInfo().getContent().getText(context.getResources()));
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public String getType() {
        return "phone";
    }

    @Override
    public IActionCapabilityMapper<PhoneActionBO, SystemActionCapability> getActionCapabilityMapper() {
        return this;
    }

    @Override
    public ICreateActionMapper<SystemActionCapability, PhoneActionReq> getCreateActionMapper() {
        return this;
    }
}
