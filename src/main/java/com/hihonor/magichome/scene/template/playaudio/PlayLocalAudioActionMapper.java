/*
 * Builds the phone-service request for a "play local audio" action, registered as a service under
 * type "playLocalAudioFilesAction". voToDto fixes the event id "TtsPlayLocalMusic" and service
 * "phone", then copies the selection flag and the audio info as a JSON param from the capability's
 * DTO. The reverse direction, dtoToVo, builds nothing. The mapper also serves as both its own
 * capability mapper and its own create mapper.
 */
package com.hihonor.magichome.scene.template.playaudio;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionReq;
import com.hihonor.magichome.scene.api.modelMapper.SceneActionMapper;
import com.hihonor.magichome.scene.base.model.base.action.IActionCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.action.ICreateActionMapper;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * 播放音乐
 *
 */
@ServiceImpl
public class PlayLocalAudioActionMapper implements IActionCapabilityMapper<PhoneActionBO, PlayLocalAudioActionCapability>,
        ICreateActionMapper<PlayLocalAudioActionCapability, PhoneActionReq>,
        SceneActionMapper<PlayLocalAudioActionCapability, PhoneActionReq, PhoneActionBO, PlayLocalAudioActionCapability> {
    private static final String TAG = PlayLocalAudioActionMapper.class.getSimpleName();

    @Override
    public PlayLocalAudioActionCapability dtoToVo(PhoneActionBO abstractActionBo) {
        // Always returns null; reading this action back from stored data goes through
        // PlayLocalAudioActionDto.fillSceneData instead.
        return null;
    }

    @Override
    public PhoneActionReq voToDto(PlayLocalAudioActionCapability playLocalAudioActionCapability) {
        PhoneActionReq phoneActionReq = new PhoneActionReq();
        // The event id must equal the one PlayLocalAudioActionDto.fillSceneData filters on, or
        // saved actions are not found again.
        phoneActionReq.eventId = "TtsPlayLocalMusic";
        phoneActionReq.serviceId = "phone";
        // Default kept when there is no DTO or audio info.
        phoneActionReq.selected = Boolean.FALSE;
        // param使用json串
        PlayLocalAudioActionDto playLocalAudioActionDto = playLocalAudioActionCapability.getAction();
        // Without audio info the request goes out with the fixed ids, selected false and no param.
        if (playLocalAudioActionDto == null || playLocalAudioActionDto.getMusicInputInfo() == null) {
            LogUtil.logWarn(TAG, "PlayLocalAudioActionDto or LocalAudioFileInfo() =null return");
            return phoneActionReq;
        }
        // Select-action index 1 maps to true; any other index gives false.
        phoneActionReq.selected = playLocalAudioActionDto.getSelectActionIndex() == 1;
        phoneActionReq.param = GsonUtil.toJson5(playLocalAudioActionDto.getMusicInputInfo());
        return phoneActionReq;
    }

    @Override
    public IActionCapabilityMapper<PhoneActionBO, PlayLocalAudioActionCapability> getActionCapabilityMapper() {
        return this;
    }

    @Override
    public ICreateActionMapper<PlayLocalAudioActionCapability, PhoneActionReq> getCreateActionMapper() {
        return this;
    }

    @Override
    public String getType() {
        // Same key that PlayLocalAudioActionCapability.convertDto looks up.
        return "playLocalAudioFilesAction";
    }
}
