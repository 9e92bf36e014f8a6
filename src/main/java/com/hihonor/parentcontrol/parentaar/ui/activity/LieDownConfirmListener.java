/*
 * Commits the lie-down level selected in LieDownClickListener's dialog to the row text and the
 * helper. It then refreshes statistics, triggers a strategy rebuild, dismisses the dialog and
 * reports the chosen label and index.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.DialogInterface;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;

import java.util.LinkedHashMap;

/**
 * 躺下的确认监听器
 */
class LieDownConfirmListener implements DialogInterface.OnClickListener{

    private final LieDownClickListener owner;
    LieDownConfirmListener(LieDownClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The flip index indexes the five reminder texts directly; for example, 0 shows the close
        // label.
        SightProtectActivity.getFilpRateText(owner.host).setText(SightProtectActivity.getReminderTexts(owner.host)[SightProtectActivity.getFilpIndex(owner.host)]);
        // Saved before the strategy is triggered because the PDU is built from the helper's
        // SightProtectInfo, not from the activity fields.
        owner.helper.setLieDownWarning(SightProtectActivity.getFilpIndex(owner.host));
        SightProtectActivity.triggerRefreshData(owner.host);
        SightProtectActivity.triggerGenerateStrategy(owner.host);
        Logger2.info("SightProtectActivity", "set sight lie down main, index is: " +
                SightProtectActivity.getFilpIndex(owner.host));
        dialog.dismiss();
        LinkedHashMap<String, String> params = ReporterUtils.newParams();
        params.put("singleChoiceSelected", SightProtectActivity.getReminderTexts(owner.host)[SightProtectActivity.getFilpIndex(owner.host)]);
        ReporterUtils.reportWithParams(800001372, params);
        SightProtectActivity.reportEvent("800001406",
                SightProtectActivity.getFilpIndex(owner.host));
    }

}
