/*
 * Shared view holder base for the open and close eye protection actions. render shows a black
 * capsule with the current choice, follows it with the eye comfort label, and sets the action's
 * display text from that label. Tapping the capsule opens a single-choice picker, and the picked
 * item's event id replaces the action's own. That lets one row flip between open and close, after
 * which the scene is marked changed.
 */
package com.hihonor.magichome.scene.action.phone.switcheyesprotection;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.utils.StringUtil;

public abstract class SwitchEyesProtectionModeVH<T extends PhoneActionBO> extends BaseActionVH<T> {
    @Override
    public void render(T bean) {
        getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(bean), bean, s -> {
            singleChoiceClick(bean);
        });
        getCapsuleView().appendText(getEyeComfort());
        // Gives the label to the action, whose format puts it after the action name for the
        // current event id.
        bean.updateActionFormat(getContext(), getEyeComfort());
    }

    public SwitchEyesProtectionModeVH(@NonNull View itemView) {
        super(itemView);
    }

    private String getEyeComfort() {
        return StringUtil.getLocalizedString(getContext(), R.string.scene_new_condition_system_screen_eyes);
    }

    private void singleChoiceClick(PhoneActionBO bean) {
        // The chosen item switches the action between open and close by its event id
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(getContext(),
                SingleChoiceType.getSwitchEyesActionChoiceInfo(bean.getEventId()), param -> {
                    bean.setEventId(param.getEventId());
                    getSceneContext().setHasChange();
                });
    }

    @Override
    public void setIcon() {
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_display);
    }
}
