/*
 * Shared row rendering for the eye-protection open and close conditions. render puts a tappable
 * capsule first and the localized screen-eyes text after it, then passes that text to the
 * condition so it builds its format. Tapping the capsule opens a single-choice picker built from
 * the current event id; the picked option's event id is written onto the condition and the scene
 * is flagged as changed.
 */
package com.hihonor.magichome.scene.event.phone.switcheyesmodecondition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.utils.StringUtil;

/**
 * desc：条件-护眼模式切换
 */
public abstract class SwitchEyesModeConditionVH<T extends PhoneConditionBO> extends BaseConditionLVH<T> {
    public SwitchEyesModeConditionVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void render(T condition) {
        // The capsule comes before the fixed text in this row, the reverse of the WLAN rows.
        getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(condition), condition,
            o -> singleChoiceClick(condition));
        String s = StringUtil.getLocalizedString(getContext(), R.string.scene_new_condition_system_screen_eyes);
        getCapsuleView().appendText(s);
        // Only the fixed text is passed; the condition itself prepends the name looked up for its
        // event id.
        condition.updateConditionFormat(getContext(), s);
    }

    private void singleChoiceClick(PhoneConditionBO condition) {
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(getContext(),
            SingleChoiceType.getSwitchEyesConditionChoiceInfo(condition.getEventId()),
            info -> {
                // Changes the event id on the same condition object in place, switching it between
                // the offered options.
                condition.setEventId(info.getEventId());
                getSceneContext().setHasChange();
            });
    }

    @Override
    public void setIcon() {
        // After the base icon setup, only the device icon stays visible, showing the display
        // drawable.
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_display);
    }
}
