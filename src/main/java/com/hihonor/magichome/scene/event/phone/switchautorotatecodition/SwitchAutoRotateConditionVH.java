/*
 * Shows an auto-rotate condition as a tappable black capsule followed by localized system
 * auto-rotate text. Tapping opens a choice list built from the current event id, and the chosen
 * item's event id replaces it on the same condition object before the scene is marked as changed.
 * setIcon switches the holder to a single device icon showing the display drawable.
 */
package com.hihonor.magichome.scene.event.phone.switchautorotatecodition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 开关自动旋转条件
 *
 */

public abstract class SwitchAutoRotateConditionVH<T extends PhoneConditionBO> extends BaseConditionLVH<T> {
    public SwitchAutoRotateConditionVH(@NonNull View view) {
        super(view);
    }

    @Override
    public void render(T t) {
        CapsuleTextViewV2 capsuleView = getCapsuleView();
        // Unlike the app condition, the capsule comes before the fixed text here.
        capsuleView.appendBlackCapsuleText(getCapsuleViewContent(t), t, data -> {
            singleChoiceClick(t);
        });
        // 增加文字 系统-自动旋转
        String systemModeRotation = StringUtil.getLocalizedString(getContext(), R.string.scene_new_condition_system_mode_rotation);
        capsuleView.appendText(systemModeRotation);
    }

    private void singleChoiceClick(PhoneConditionBO param) {
        // The choice list depends on the condition's current event id, which is read when the list
        // is opened.
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(getContext(),
            SingleChoiceType.getSwitchAutoRotateConditionChoiceInfo(param.getEventId()), item -> {
                // Only the event id changes; the object keeps its concrete class.
                param.setEventId(item.getEventId());
                getSceneContext().setHasChange();
            });
    }

    @Override
    public void setIcon() {
        // Called first so that the visibility and image settings below override whatever the base
        // class applied.
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_display);
    }
}
