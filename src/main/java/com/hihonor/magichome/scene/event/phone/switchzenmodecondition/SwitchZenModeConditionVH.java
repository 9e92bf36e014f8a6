/*
 * Shared row drawing for zen mode on and off conditions. It shows a tappable capsule with the
 * condition text, then a localized label. Tapping the capsule opens a single-choice panel, and the
 * picked entry rewrites the condition's event id and marks the scene as changed. Unlike the WLAN
 * rows, this class sets no tips, and it uses the ringer mode icon.
 */
package com.hihonor.magichome.scene.event.phone.switchzenmodecondition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.utils.StringUtil;

public abstract class SwitchZenModeConditionVH<T extends PhoneConditionBO> extends BaseConditionLVH<T> {

    public SwitchZenModeConditionVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void render(T bo) {

        getCapsuleView().appendBlackCapsuleText(this.getCapsuleViewContent(bo), bo, b -> singleChoiceClick(bo));
        //完全勿扰
        String zenMode = StringUtil.getLocalizedString(getContext(), R.string.scene_new_condition_system_sound_vibration_disturb_no);
        // The same localized label is both drawn and passed as the format suffix, so the stored
        // text matches the screen in any locale.
        getCapsuleView().appendText(zenMode);
        bo.updateConditionFormat(getContext(), zenMode);
    }

    /**
     * 单选框点击事件
     */
    private void singleChoiceClick(PhoneConditionBO bo) {
        SingleChoiceServiceImpl.getInstance()
            .showChoiceFragment(getContext(), SingleChoiceType.getSwitchZenModeConditionChoiceInfo(bo.getEventId()), info -> {
                // Only the event id is changed in place; the object keeps its class, so the scene
                // is flagged as edited so that the new choice is noticed.
                bo.setEventId(info.getEventId());
                getSceneContext().setHasChange();
            });
    }

    @Override
    public void setIcon() {
        super.setIcon();
        // Runs after super.setIcon so these settings win. Only the device icon stays visible, and
        // the generic icon and its background are hidden.
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_ringer_mode);
    }
}
