/*
 * Confirm handler for the level picker. It saves the level chosen in the owning
 * ConcentrationSettingActivity, refreshes that screen's level text and reminder rows, and submits
 * a regenerated strategy. It then dismisses the dialog and reports the level. All state is reached
 * through the activity's static accessors.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

class LevelDialogConfirmListener implements DialogInterface.OnClickListener {
    final ConcentrationSettingActivity owner;

    public LevelDialogConfirmListener(ConcentrationSettingActivity concentrationSettingActivity) {
        owner = concentrationSettingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stores the level value, not the list position; the position goes to onLevelPicked below.
        ConcentrationSettingActivity.getSightProtectManager(owner).setFocusLevel(ConcentrationSettingActivity.getLevelIndex(owner));
        // Re-reads the enable flag so that the redraw uses the stored state.
        ConcentrationSettingActivity.setSightProtectOpen(owner, ConcentrationSettingActivity.getSightProtectManager(owner).isConcentrationEnable());
        ConcentrationSettingActivity.onLevelPicked(owner, ConcentrationSettingActivity.getSelectedLevel(owner), ConcentrationSettingActivity.isSightProtectOpen(owner));
        // The level-4 check runs here whether or not the feature is on, while refreshDistanceMode
        // only applies it when the feature is on. At level 4 both reminders are greyed out and
        // stored as off, and their cached choices are kept.
        if (ConcentrationSettingActivity.getSightProtectManager(owner).getFocusLevel(1) == 4) {
            ConcentrationSettingActivity.getWarningSwitchView(owner).setEnabled(false);
            ConcentrationSettingActivity.getWarningTitle(owner).setTextColor(Color.GRAY);
            ConcentrationSettingActivity.getWarningSwitch(owner).setEnabled(false);
            ConcentrationSettingActivity.getWarningSwitch(owner).setChecked(false);
            ConcentrationSettingActivity.getVoiceSwitchView(owner).setEnabled(false);
            ConcentrationSettingActivity.getVoiceTitle(owner).setTextColor(Color.GRAY);
            ConcentrationSettingActivity.getVoiceSwitch(owner).setEnabled(false);
            ConcentrationSettingActivity.getVoiceSwitch(owner).setChecked(false);
            ConcentrationSettingActivity.getSightProtectManager(owner).setConcentrationVoiceRemindSwitch(false);
            ConcentrationSettingActivity.getSightProtectManager(owner).setConcentrationRemindSwitch(false);
        } else {
            // Any other level re-enables both reminder rows and restores their cached choices into
            // the switches and the helper.
            ConcentrationSettingActivity.getWarningSwitchView(owner).setEnabled(true);
            ConcentrationSettingActivity.getWarningTitle(owner).setTextColor(owner.getResources().getColor(R.color.magic_text_primary));
            ConcentrationSettingActivity.getWarningSwitch(owner).setEnabled(true);
            boolean isConcentrationRemindOpen = ConcentrationSettingActivity.getSightProtectManager(owner).isConcentrationRemindSwitchCache();
            ConcentrationSettingActivity.getWarningSwitch(owner).setChecked(isConcentrationRemindOpen);

            ConcentrationSettingActivity.getVoiceSwitchView(owner).setEnabled(true);
            ConcentrationSettingActivity.getVoiceTitle(owner).setTextColor(owner.getResources().getColor(R.color.magic_text_primary));
            ConcentrationSettingActivity.getVoiceSwitch(owner).setEnabled(true);
            boolean isConcentrationVoiceRemindOpen = ConcentrationSettingActivity.getSightProtectManager(owner).isConcentrationVoiceRemindSwitchCache();
            ConcentrationSettingActivity.getVoiceSwitch(owner).setChecked(isConcentrationVoiceRemindOpen);
            ConcentrationSettingActivity.getSightProtectManager(owner).setConcentrationRemindSwitch(isConcentrationRemindOpen);
            ConcentrationSettingActivity.getSightProtectManager(owner).setConcentrationVoiceRemindSwitch(isConcentrationVoiceRemindOpen);

        }
        // Called after all helper writes, since the PDU is built from the helper state.
        ConcentrationSettingActivity.triggerGenerateStrategy(owner);
        Logger2.info(ConcentrationSettingActivity.CLASS_NAME, "set sight distance main, index is: "
                + ConcentrationSettingActivity.getLevelIndex(owner));
        dialog.dismiss();
        // The reported status is the stored level value, not the list position.
        ConcentrationSettingActivity.reportEvent("800001400",
                ConcentrationSettingActivity.getLevelIndex(owner));
    }
}
