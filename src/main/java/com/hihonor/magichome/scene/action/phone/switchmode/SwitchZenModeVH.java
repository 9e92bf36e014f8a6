/*
 * Renders the open and close zen mode action rows. render adds a tappable black capsule built from
 * getCapsuleViewContent, appends the localized label from getDoNotDisturb and refreshes the bean's
 * action format with that label. Tapping the capsule opens a single-choice fragment seeded with
 * the bean's event id; the picked item's event id replaces it and the scene is marked changed.
 */
package com.hihonor.magichome.scene.action.phone.switchmode;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.utils.StringUtil;

public abstract class SwitchZenModeVH<T extends PhoneActionBO> extends BaseActionVH<T> {

    public SwitchZenModeVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void render(T bean) {
        getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(bean), bean, capsuleBean -> {
            singleChoiceClick(bean);
        });
        getCapsuleView().appendText(getDoNotDisturb());
        bean.updateActionFormat(getContext(), getDoNotDisturb());
    }


    private String getDoNotDisturb() {
        return StringUtil.getLocalizedString(getContext(), R.string.scene_new_condition_system_sound_vibration_disturb_no);
    }

    private void singleChoiceClick(PhoneActionBO bean) {
        SingleChoiceServiceImpl
                .getInstance()
                .showChoiceFragment(getContext(), SingleChoiceType.getSwitchZenModeActionChoiceInfo(bean.getEventId()), bottomSingleChoiceItemInfo -> {
                    // Only the event id changes, and the bean's class stays the same; its format
                    // text is rebuilt from the new id on the next render.
                    bean.setEventId(bottomSingleChoiceItemInfo.getEventId());
                    getSceneContext().setHasChange();
                });
    }

    @Override
    public void setIcon() {
        // Runs first so the visibility and ringer mode image set below override the base setup.
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_ringer_mode);
    }
}
