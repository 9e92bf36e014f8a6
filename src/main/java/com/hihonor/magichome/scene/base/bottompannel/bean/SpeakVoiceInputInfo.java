package com.hihonor.magichome.scene.base.bottompannel.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;

import java.util.List;

/**
 * Input of the speak-voice panel: the kind of voice reminder and the voices to choose from.
 */
@Keep
public class SpeakVoiceInputInfo {
    private String subType;

    private List<RemindVoiceInputInfo> list;

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public List<RemindVoiceInputInfo> getList() {
        return list;
    }

    public void setList(List<RemindVoiceInputInfo> list) {
        this.list = list;
    }
}
