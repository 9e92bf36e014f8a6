/*
 * Shared view holder for the three ringer-mode actions. render writes the sound-mode label into
 * the capsule, wires a tap on the black capsule to a single-choice picker, then refreshes the
 * item's action format. Picking an option rewrites the item's event ID and flags the scene as
 * changed, so the chosen mode drives the next format and label lookup.
 */
package com.hihonor.magichome.scene.action.phone.switchringer;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

public abstract class SwitchRingerVH<T extends PhoneActionBO> extends BaseActionVH<T> {

    @Override
    public void render(T item) {
        // Despite its name, setSoundMode only returns the localized sound-mode label; the same
        // label later serves as the device-name part of the format.
        getCapsuleView().appendText(setSoundMode());
        //追加黑色胶囊文字
        getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(item), item,
            bean -> singleChoiceClick(item));
        // For a ringer action the format becomes this label followed, with no separator, by the
        // name for the item's current event ID.
        item.updateActionFormat(getContext(), setSoundMode());
        LogUtil.logWarn("SwitchRingerVH", item.getActionFormat());
    }

    public SwitchRingerVH(@NonNull View itemView) {
        super(itemView);
    }

    private String setSoundMode() {
        return StringUtil.getLocalizedString(getContext(), R.string.scene_add_action_system_mode_sound_set);
    }

    private void singleChoiceClick(PhoneActionBO item) {
        SingleChoiceServiceImpl.getInstance()
            .showChoiceFragment(getContext(),
                SingleChoiceType.getSwitchRingerModeActionChoiceInfo(item.getEventId()),
                info -> {
                    // Only the event ID changes here; the action format is rebuilt when
                    // updateActionFormat next runs.
                    item.setEventId(info.getEventId());
                    // Marks the scene as edited so the new ringer choice is registered as a
                    // change.
                    getSceneContext().setHasChange();
                });
    }

    @Override
    public void setIcon() {
        // The base setup runs first so the visibility and image set below override it.
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_ringer_mode);
    }
}
