/*
 * Commits the light level chosen in LightClickListener's dialog to the row text and the helper. It
 * then refreshes statistics, triggers a strategy rebuild, dismisses the dialog and reports the
 * choice.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.DialogInterface;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;

import java.util.LinkedHashMap;

/**
 * 光线确认监听器
 */
class LightConfirmListener implements DialogInterface.OnClickListener{

    private final LightClickListener owner;
    LightConfirmListener(LightClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The light index points straight into the five reminder texts, with 0 as the close label.
        SightProtectActivity.getLightRateText(owner.host).setText(SightProtectActivity.getReminderTexts(owner.host)[SightProtectActivity.getLightIndex(owner.host)]);
        // The helper must hold the new level before generateStrategy, which reads the helper's
        // info on a background job.
        owner.helper.setLightWarning(SightProtectActivity.getLightIndex(owner.host));
        SightProtectActivity.triggerRefreshData(owner.host);
        SightProtectActivity.triggerGenerateStrategy(owner.host);
        Logger2.info("SightProtectActivity", "set sight light main, index is: " +
                SightProtectActivity.getLightIndex(owner.host));
        dialog.dismiss();
        LinkedHashMap<String, String> params = ReporterUtils.newParams();
        params.put("singleChoiceSelected", SightProtectActivity.getReminderTexts(owner.host)[SightProtectActivity.getLightIndex(owner.host)]);
        ReporterUtils.reportWithParams(800001372, params);
        SightProtectActivity.reportEvent("800001407",
                SightProtectActivity.getLightIndex(owner.host));
    }

}
