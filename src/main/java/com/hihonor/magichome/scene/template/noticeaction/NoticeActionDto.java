/*
 * Data for a notice action template row, tagged "noticeAction" both as its Jackson type name and
 * as its view type. It holds the message, the speaker list with a default index, and a "0"/"1"
 * selection string. fillSceneData fills these from an existing sub-scene by finding its first
 * phone action with event "TtsMessage" and parsing its voice parameter. The speaker list must be
 * set before fillSceneData so the stored speaker can be matched to an index. isSelected reads the
 * inherited selectActionIndex, which NoticeActionBOVH.bind copies from selectedIndex.
 */
package com.hihonor.magichome.scene.template.noticeaction;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.scene.template.base.CustomSceneInfoDto;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;

import java.util.List;

@JsonTypeName("noticeAction")
public class NoticeActionDto extends CustomSceneInfoDto {

    /**
     * Id of the phone action. It is used when playing a preview and is filled from the scene.
     */
    private String actionId;

    private String actionIndex;

    private String defaultMessage;

    /**
     * Index into speakers of the chosen speaker; -1 after fillSceneData finds no match.
     */
    private int defaultSelect;

    private List<Speaker> speakers;

    private String defaultSpeaker;

    private List<DefaultVoiceUrl> defaultVoiceUrl;

    private String desc;

    // 这里的1和0分别代表不使用和使用该项
    private String selectedIndex;

    public NoticeActionDto() {
        setViewType("noticeAction");
    }

    /**
     * A null sub-scene leaves the dto unchanged. Only the first matching action is used. If its
     * parameter does not parse or has no content, only actionId is set.
     */
    @Override
    public void fillSceneData(SubSceneBO bo) {
        if (bo == null) {
            return;
        }
        List<AbstractActionBO> actionList = bo.getActionList();
        if (ListUtil.isNotEmpty(actionList)) {
            PhoneActionBO phoneAction = (PhoneActionBO)actionList.stream()
                .filter((action) -> action instanceof PhoneActionBO && "TtsMessage".equals(((PhoneActionBO)action).getEventId()))
                .findFirst()
                .orElse(null);
            if (phoneAction != null) {
                setActionId(phoneAction.getActionId());
                RemindVoiceInputInfo info = GsonUtil.fromJson5(phoneAction.getParam(), RemindVoiceInputInfo.class);
                if (info != null
                    && ListUtil.isNotEmpty(info.getContentList())) {
                    setDefaultMessage(info.getContentList().get(0));
                    // Requires speakers to be non-null, because the lookup loops over it.
                    setDefaultSelect(getDefaultSelectIndex(this, info));
                    // A selected phone action maps to "0" and an unselected one to "1".
                    if (phoneAction.getSelected()) {
                        setSelectedIndex(String.valueOf(0));
                    } else {
                        setSelectedIndex(String.valueOf(1));
                    }
                }
            }
        }
    }

    public boolean isSelected() {
        return getSelectActionIndex() == 0;
    }

    /**
     * A yoyo input matches a yoyo speaker by speak. A non-yoyo input matches a non-yoyo speaker by
     * speakV2. The first match wins, and -1 means none matched. For example, with a non-yoyo input
     * whose speakV2 is v and speakers [yoyo v, non-yoyo v], the result is 1.
     */
    private static int getDefaultSelectIndex(final NoticeActionDto dto,
                                             final RemindVoiceInputInfo info) {
        int results = -1;
        for (int i = 0; i < dto.getSpeakers().size(); i ++) {
            Speaker tmpSpeaker = dto.getSpeakers().get(i);
            if ((info.isYoyo()
                && tmpSpeaker.isYoyo()
                && TextUtils.equals(tmpSpeaker.getValue(), info.getSpeak()))
                || (!info.isYoyo()
                && !tmpSpeaker.isYoyo()
                && TextUtils.equals(tmpSpeaker.getValue(), info.getSpeakV2()))) {
                results = i;
                break;
            }
        }
        return results;
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionIndex() {
        return actionIndex;
    }

    public String getDefaultMessage() {
        return defaultMessage;
    }

    public int getDefaultSelect() {
        return defaultSelect;
    }

    public String getDefaultSpeaker() {
        return defaultSpeaker;
    }

    public List<DefaultVoiceUrl> getDefaultVoiceUrl() {
        return defaultVoiceUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getSelectedIndex() {
        return selectedIndex;
    }

    public List<Speaker> getSpeakers() {
        return speakers;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionIndex(String actionIndex) {
        this.actionIndex = actionIndex;
    }

    public void setDefaultMessage(String defaultMessage) {
        this.defaultMessage = defaultMessage;
    }

    public void setDefaultSelect(int defaultSelect) {
        this.defaultSelect = defaultSelect;
    }

    public void setDefaultSpeaker(String defaultSpeaker) {
        this.defaultSpeaker = defaultSpeaker;
    }

    public void setDefaultVoiceUrl(List<DefaultVoiceUrl> defaultVoiceUrl) {
        this.defaultVoiceUrl = defaultVoiceUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSelectedIndex(String selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSpeakers(List<Speaker> speakers) {
        this.speakers = speakers;
    }
}
