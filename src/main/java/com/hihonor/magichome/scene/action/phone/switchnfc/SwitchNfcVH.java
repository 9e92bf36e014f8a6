/*
 * Shared row for the open and close NFC actions. render draws a tappable capsule for the current
 * choice followed by the localized NFC label, then stores matching display text on the action.
 * Tapping the capsule opens a single-choice panel built from the action's current event id.
 * Picking an item rewrites that event id in place and marks the scene as changed.
 */
package com.hihonor.magichome.scene.action.phone.switchnfc;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 切换nfc的选项，打开/关闭
 *
 */
public abstract class SwitchNfcVH<T extends PhoneActionBO> extends BaseActionVH<T> {
    public SwitchNfcVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void render(T data) {
        // The click lambda captures this data object, so a choice made later edits the bound
        // action itself.
        getCapsuleView().appendBlackCapsuleText(
                getCapsuleViewContent(data),
                data,
                v-> singleChoiceClick(data));
        getCapsuleView().appendText(getNfc());
        // Runs after drawing and passes the same localized label shown on screen, so the stored
        // text matches the row, for example the action name plus the NFC label.
        data.updateActionFormat(getContext(), getNfc());
    }

    private String getNfc() {
        return StringUtil.getLocalizedString(getContext(), R.string.scene_new_condition_system_nfc);
    }

    private void singleChoiceClick(PhoneActionBO data) {
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(getContext(),
                SingleChoiceType.getSwitchNfcActionChoiceInfo(data.getEventId()),
                item -> {
                    // Only the event id changes here and the action's class stays the same.
                    // Because updateActionFormat reads the id, the stored text is refreshed only
                    // when render runs again.
                    data.setEventId(item.getEventId());
                    getSceneContext().setHasChange();
                });
    }

    @Override
    public void setIcon() {
        super.setIcon();
        //获取本设备图标
        getDeviceIcon().setVisibility(View.VISIBLE);
        // The NFC device icon takes the place of the generic icon and its background, and these
        // changes are applied after the parent's setup.
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);

        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_nfc);
    }
}
