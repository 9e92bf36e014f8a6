/*
 * Shared row holder for the open and close dark-mode actions. render shows a tappable capsule
 * followed by the localized dark-mode label, then writes that label into the item's action format.
 * Tapping the capsule opens a single-choice dialog seeded with the item's current event id. The
 * chosen id is written back to the same item, and the scene context is flagged as changed. setIcon
 * replaces the generic icon and its background with the display-capability drawable.
 */
package com.hihonor.magichome.scene.action.phone.switchbrightnessdark;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.utils.StringUtil;

public abstract class SwitchBrightnessDarkVH<T extends PhoneActionBO> extends BaseActionVH<T> {

    public SwitchBrightnessDarkVH(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The row text is assembled in order, capsule first and then the label. updateActionFormat
     * then sets the item's format to the name for its event id followed by that same label, so the
     * row and the stored format share one string.
     */
    @Override
    public void render(T item) {
        // 胶囊点击文案
        this.getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(item),
            item, info -> singleChoiceClick(item));
        // 拼接字符串
        this.getCapsuleView().appendText(getDarkMode());
        // 更新格式
        item.updateActionFormat(this.getContext(), getDarkMode());
    }

    @Override
    public void setIcon() {
        // super.setIcon runs first, so the visibilities and drawable set below are the last ones
        // applied to these views.
        super.setIcon();
        this.getDeviceIcon().setVisibility(View.VISIBLE);
        this.getIcon().setVisibility(View.GONE);
        this.getIconBg().setVisibility(View.GONE);
        this.getDeviceIcon().setImageResource(R.drawable.ic_system_capability_display);
    }

    // 深色模式
    private String getDarkMode() {
        // Called twice in each render, once for the row text and once for the format, so both use
        // the same localized string.
        return StringUtil.getLocalizedString(getContext(), R.string.scene_add_action_mode_sys_brightness_dark);
    }

    // 点击弹起选择弹窗
    private void singleChoiceClick(PhoneActionBO item) {
        // The item is captured by the listener, so the chosen event id lands on the rendered
        // object. The next updateActionFormat then looks up the name for the new id.
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(this.getContext(),
            SingleChoiceType.getSwitchBrightnessDarkActionChoiceInfo(item.getEventId()),
            data -> {
                item.setEventId(data.getEventId());
                this.getSceneContext().setHasChange();
            });
    }
}
