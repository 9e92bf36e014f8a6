/*
 * Commits the distance mode written by DistanceModeClickListener. It shows the mode's label, saves
 * the mode to the helper, refreshes the statistics, triggers a strategy rebuild and reports the
 * choice.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.DialogInterface;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;

import java.util.LinkedHashMap;

/**
 * 距离提醒方式的确认监听器
 */
 class DistanceModeConfirmListener implements DialogInterface.OnClickListener{

    private final DistanceModeClickListener owner;
    DistanceModeConfirmListener(DistanceModeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The stored mode already includes the plus-one shift, so it indexes the activity's
        // reminder texts (close at 0) directly.
        SightProtectActivity.getDistanceModeRateText(owner.host).setText(SightProtectActivity.getReminderTexts(owner.host)[SightProtectActivity.getDistanceModeIndex(owner.host)]);
        owner.helper.setDistanceModeWarning(SightProtectActivity.getDistanceModeIndex(owner.host));
        // refreshData runs synchronously and redraws at once, while generateStrategy builds and
        // submits the PDU on a background job.
        SightProtectActivity.triggerRefreshData(owner.host);
        SightProtectActivity.triggerGenerateStrategy(owner.host);
        Logger2.info("SightProtectActivity", "set sight distance mode main, index is: " +
                SightProtectActivity.getDistanceModeIndex(owner.host));
        dialog.dismiss();
        LinkedHashMap<String, String> params = ReporterUtils.newParams();
        // Reports the label for the shifted index, which is the same label written to the row
        // above.
        params.put("singleChoiceSelected", SightProtectActivity.getReminderTexts(owner.host)[SightProtectActivity.getDistanceModeIndex(owner.host)]);
        ReporterUtils.reportWithParams(800001372, params);
        SightProtectActivity.reportEvent("800001404",
                SightProtectActivity.getDistanceModeIndex(owner.host));
    }

}
