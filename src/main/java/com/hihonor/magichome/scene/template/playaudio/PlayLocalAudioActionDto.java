/*
 * Scene-template DTO for playing a local audio file, filled from stored scene data and read by the
 * row view holder and the mapper. fillSceneData picks the phone action with event id
 * "TtsPlayLocalMusic", keeps its action id, parses its JSON param into a MusicInputInfo and marks
 * the entry selected. Selection is kept as the inherited select-action index, where 1 means
 * selected. The from field is only set through its setter.
 */
package com.hihonor.magichome.scene.template.playaudio;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.domain.entity.input.MusicInputInfo;
import com.hihonor.magichome.scene.template.base.CustomSceneInfoDto;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;

import java.util.List;

/**
 * 本地音频
 *
 */
public class PlayLocalAudioActionDto extends CustomSceneInfoDto {
    private String actionId;

    private String from;

    private MusicInputInfo musicInputInfo;

    @Override
    public void fillSceneData(SubSceneBO data) {
        // A null scene leaves every field unchanged.
        if (data == null) {
            return;
        }
        List<AbstractActionBO> actionList = data.getActionList();
        // An empty or null action list leaves the DTO unfilled.
        if (ListUtil.isNotEmpty(actionList)) {
            // 取第一个匹配的action
            PhoneActionBO abstractActionBO = (PhoneActionBO) actionList.stream()
                    .filter(bo -> bo instanceof PhoneActionBO && "TtsPlayLocalMusic".equals(((PhoneActionBO) bo).getEventId()))
                    .findFirst()
                    .orElse(null);
            // When no action matches, the action id, audio info and selection stay as they were.
            if (abstractActionBO != null) {
                setActionId(abstractActionBO.getActionId());
                // The param is the JSON string written by PlayLocalAudioActionMapper.voToDto, so
                // both sides must agree on the MusicInputInfo shape.
                MusicInputInfo musicInputInfo = GsonUtil.fromJson5(abstractActionBO.getParam(), MusicInputInfo.class);
                // A param that fails to parse keeps any earlier audio info instead of clearing it.
                if (musicInputInfo != null) {
                    setMusicInputInfo(musicInputInfo);
                }
                // Only sets the index; an unselected action does not reset an index already at 1.
                if (abstractActionBO.getSelected()) {
                    setSelectActionIndex(1);
                }
            }
        }
    }

    public String getActionId() {
        return actionId;
    }

    public String getFrom() {
        return from;
    }

    public MusicInputInfo getMusicInputInfo() {
        return musicInputInfo;
    }

    /**
     * Index 1 is the only value treated as selected, matching the check in the mapper and the view
     * holder.
     */
    public boolean isSelected() {
        return getSelectActionIndex() == 1;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMusicInputInfo(MusicInputInfo musicInputInfo) {
        this.musicInputInfo = musicInputInfo;
    }
}
