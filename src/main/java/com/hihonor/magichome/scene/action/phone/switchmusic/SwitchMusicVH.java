/*
 * Shared view holder for the music-control actions: it shows a fixed media-controller device icon
 * and renders each action as an optional tappable capsule followed by a text line. Rendering also
 * rewrites the action's stored format from that text. Tapping the capsule opens a single-choice
 * panel whose pick overwrites the action's event id and marks the scene as changed.
 */
package com.hihonor.magichome.scene.action.phone.switchmusic;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;

/**
 * 切换播放音乐ViewHolder
 * 播放 下一首 上一首 暂停 上次播放音乐
 */
public abstract class SwitchMusicVH<T extends PhoneActionBO> extends BaseActionVH<T> {
    public SwitchMusicVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void setIcon() {
        super.setIcon();
        // Runs after the base setup so these settings win: the device icon is the only icon left
        // visible.
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_media_controller);
    }

    @Override
    public void render(T actionBO) {
        //播放上次播放音乐不需要单选项
        if (!"PlayLastMusic".equals(actionBO.getEventId())) {
            getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(actionBO),
                    actionBO, (bean)-> singleChoiceClick(actionBO));
        }
        getCapsuleView().appendText(getText(actionBO.getEventId()));
        // Format rebuilt from the same text; for a PlayMusicAction it becomes the action name plus
        // the play-current string, for PlayLastMusic just the play-last string.
        actionBO.updateActionFormat(getContext(), getText(actionBO.getEventId()));
    }

    /**
     * 根据类型获取显示信息
     *
     * @param eventId 任务类型
     * @return 显示信息
     */
    private String getText(String eventId) {
        // Every other event id, pause, next and previous included, gets the play-current string.
        if ("PlayLastMusic".equals(eventId)) {
            return getContext().getString(R.string.scene_add_action_system_media_play_last);
        }
        return getContext().getString(R.string.scene_add_action_system_media_play_current);
    }

    private void singleChoiceClick(PhoneActionBO actionBO) {
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(getContext(),
                SingleChoiceType.getSwitchMusicActionChoiceInfo(actionBO.getEventId()), (data) -> {
                    // Overwrites the id on the existing object, so the action's class can stop
                    // matching its event.
                    actionBO.setEventId(data.getEventId());
                    getSceneContext().setHasChange();
                });
    }
}
