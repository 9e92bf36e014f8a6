/*
 * Applies the distance level chosen in the dialog that DistanceClickListener opens. It updates the
 * activity's rows, saves the level to the helper, triggers a strategy rebuild and sends analytics
 * reports. The selection is read only from the activity's distance index, so it relies on the
 * click listener's tap handler having written it.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;

import java.util.LinkedHashMap;

/**
 * 距离的确认监听器
 */
class DistanceConfirmListener implements DialogInterface.OnClickListener{

    private final DistanceClickListener owner;
    DistanceConfirmListener(DistanceClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Index 0 is the close entry of the distance texts. Any other level shows a hint dialog
        // and enables the distance-mode row with normal colors, while 0 disables that row and
        // grays it. This is the same rule refreshCurrentView applies.
        if (SightProtectActivity.getDistanceIndex(owner.host) != 0) {
            SightProtectActivity.showHintDialog(owner.host, owner.host.getString(R.string.distance_title),
                    owner.host.getString(R.string.distance_alert_hint));
            SightProtectActivity.getDistanceModeView(owner.host).setEnabled(true);
            SightProtectActivity.getDistanceModeTitle(owner.host)
                    .setTextColor(owner.host.getResources().getColor(R.color.magic_text_primary));
            SightProtectActivity.getDistanceModeRateText(owner.host)
                    .setTextColor(owner.host.getResources().getColor(R.color.magic_color_text_secondary));
        } else {
            SightProtectActivity.getDistanceModeView(owner.host).setEnabled(false);
            SightProtectActivity.getDistanceModeTitle(owner.host).setTextColor(Color.GRAY);
            SightProtectActivity.getDistanceModeRateText(owner.host).setTextColor(Color.GRAY);
        }
        // No refreshData call follows, since the distance level is not one of the inputs
        // refreshData reads.
        SightProtectActivity.getDistanceRateText(owner.host).setText(SightProtectActivity.getDistanceTexts(owner.host)[SightProtectActivity.getDistanceIndex(owner.host)]);
        // The helper is written before the strategy is triggered because generatePdu builds the
        // PDU from the helper's info, not from the activity fields.
        owner.helper.setDistanceWarning(SightProtectActivity.getDistanceIndex(owner.host));
        SightProtectActivity.triggerGenerateStrategy(owner.host);
        Logger2.info("SightProtectActivity", "set sight distance main, index is: " +
                SightProtectActivity.getDistanceIndex(owner.host));
        dialog.dismiss();
        // The selected label goes into the generic single-choice report, then the index goes into
        // the distance-specific named event as its status.
        LinkedHashMap<String, String> params = ReporterUtils.newParams();
        params.put("singleChoiceSelected",
                SightProtectActivity.getDistanceTexts(owner.host)[SightProtectActivity.getDistanceIndex(owner.host)]);
        ReporterUtils.reportWithParams(800001372, params);
        SightProtectActivity.reportEvent("800001403", SightProtectActivity.getDistanceIndex(owner.host));
    }
}
