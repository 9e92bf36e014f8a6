/*
 * Base view holder shared by the lock and unlock screen conditions. render shows the condition
 * text as a black capsule and stores the same text as the condition format. Tapping the capsule
 * opens a single-choice sheet built from the current event id, and the entry picked there replaces
 * that id, so one holder type can switch a condition between the screen events offered. setIcon
 * hides the generic icon and its background and shows a fixed display icon instead.
 */
package com.hihonor.magichome.scene.event.phone.lockscreencondition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceItemInfo;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

public abstract class SwitchLockScreenConditionVH<T extends PhoneConditionBO> extends BaseConditionLVH<T> {
    public SwitchLockScreenConditionVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void render(T bo) {
        getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(bo), bo,
                (CapsuleTextView.CapsuleBean bean) -> singleChoiceClick(bo));

        bo.updateConditionFormat(getContext(), getCapsuleViewContent(bo));
    }

    private void singleChoiceClick(PhoneConditionBO bo) {
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(getContext(),
                SingleChoiceType.getSwitchScreenConditionChoiceInfo(bo.getEventId()),
                (BottomSingleChoiceItemInfo entity) -> {
                    // The picked entry rewrites only the event id in place; the condition object
                    // and its class stay the same, and the scene context is then marked as
                    // changed.
                    bo.setEventId(entity.getEventId());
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
