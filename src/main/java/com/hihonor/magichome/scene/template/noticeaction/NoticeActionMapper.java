/*
 * Maps a notice action capability to a phone-service request for saving. voToDto reads the dto's
 * chosen speaker, selection and message and turns them into a PhoneActionReq with event
 * "TtsMessage". The request carries a JSON voice parameter that NoticeActionDto.fillSceneData
 * later parses back. The mapper returns itself as the create mapper and is found by the type
 * "noticeAction".
 */
package com.hihonor.magichome.scene.template.noticeaction;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionReq;
import com.hihonor.magichome.scene.api.modelMapper.SceneActionMapper;
import com.hihonor.magichome.scene.base.model.base.action.IActionCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.action.ICreateActionMapper;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description mapper映射器
 */
@ServiceImpl
public class NoticeActionMapper implements IActionCapabilityMapper<PhoneActionBO, NoticeActionCapability>,
    ICreateActionMapper<NoticeActionCapability, PhoneActionReq>,
    SceneActionMapper<NoticeActionCapability, PhoneActionReq, PhoneActionBO, NoticeActionCapability> {
    private static final String TAG = "NoticeActionMapper";
    @Override
    public String getType() {
        // Must match the type NoticeActionCapability.convertDto passes to
        // SceneService.findCreateActionMapper.
        return "noticeAction";
    }

    @Override
    public NoticeActionCapability dtoToVo(PhoneActionBO req) {
        return null;
    }

    @Override
    public PhoneActionReq voToDto(NoticeActionCapability vo) {
        PhoneActionReq req = new PhoneActionReq();
        NoticeActionDto noticeActionDto = vo.getNoticeDto();
        // A capability without a dto yields an empty request rather than null.
        if (noticeActionDto == null) {
            LogUtil.logWarn(TAG, "noticeActionDto =null return");
            return req;
        }
        // defaultSelect must be a valid index into the full speaker list.
        Speaker defaultSpeaker = noticeActionDto.getSpeakers().get(noticeActionDto.getDefaultSelect());
        req.setEventId("TtsMessage");
        req.setServiceId("phone");
        // The format text is the same as the capability's auto name.
        req.setActionFormat(vo.getFormat());
        // Version is 2 only when the speaker value is exactly "2", and 1 otherwise.
        req.setVersion("2".equals(defaultSpeaker.getValue()) ? 2 : 1);
        // selectedIndex "0" means the action is used, so selected is true.
        req.setSelected(Integer.parseInt(noticeActionDto.getSelectedIndex()) == 0);
        // Built like NoticeActionBOVH.buildVoiceInput. Yoyo speakers fill speak, and other
        // speakers fill speakV2 with speak "0". The message is the only content entry.
        RemindVoiceInputInfo remindActionInfo = new RemindVoiceInputInfo();
        if (defaultSpeaker.isYoyo()) {
            remindActionInfo.setSpeak(defaultSpeaker.getValue());
        } else {
            remindActionInfo.setSpeakV2(defaultSpeaker.getValue());
            remindActionInfo.setSpeak("0");
        }
        remindActionInfo.setYoyo(defaultSpeaker.isYoyo());
        remindActionInfo.setOrder("sequence");
        List<String> list = new ArrayList<>();
        list.add(noticeActionDto.getDefaultMessage());
        remindActionInfo.setContentList(list);
        // An explicit type token is passed so the JSON is written as RemindVoiceInputInfo.
        // fillSceneData reads this back with fromJson5.
        req.setParam(GsonUtil.toJsonWithType(remindActionInfo, new GsonUtil.MyTypeToken<RemindVoiceInputInfo>() {
        }.getType()));
        return req;
    }

    @Override
    public IActionCapabilityMapper<PhoneActionBO, NoticeActionCapability> getActionCapabilityMapper() {
        return null;
    }

    @Override
    public ICreateActionMapper<NoticeActionCapability, PhoneActionReq> getCreateActionMapper() {
        return this;
    }
}
