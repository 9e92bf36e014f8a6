/*
 * Commits the sit-down level chosen in SitDownClickListener's dialog. A hint dialog is shown when
 * the reminder is on. The row text and the helper are updated, the statistics are redrawn and a
 * strategy rebuild is triggered, and then the choice is reported.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.DialogInterface;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;

import java.util.LinkedHashMap;

/**
 * 坐下的确认监听器
 */
class SitDownConfirmListener implements DialogInterface.OnClickListener{

    private final SitDownClickListener owner;
    SitDownConfirmListener(SitDownClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Index 0 is the close entry, so the seated-posture hint appears only when reminding is
        // turned on.
        if (SightProtectActivity.getSitDownIndex(owner.host) != 0) {
            SightProtectActivity.showHintDialog(owner.host, owner.host.getString(R.string.sit_down_title),
                    owner.host.getString(R.string.seated_posture_hint));
        }
        SightProtectActivity.getSeatedRateText(owner.host).setText(SightProtectActivity.getReminderTexts(owner.host)[SightProtectActivity.getSitDownIndex(owner.host)]);
        // This must precede triggerRefreshData: refreshData reads the helper's sit-down level as
        // its gate. Saving 0 therefore switches the statistics to "--" placeholders, and a
        // non-zero level shows the counts again if data has arrived.
        owner.helper.setSitDownWarning(SightProtectActivity.getSitDownIndex(owner.host));
        SightProtectActivity.triggerRefreshData(owner.host);
        SightProtectActivity.triggerGenerateStrategy(owner.host);
        Logger2.info("SightProtectActivity", "set sight sitDown main, index is: " +
                SightProtectActivity.getSitDownIndex(owner.host));
        dialog.dismiss();
        LinkedHashMap<String, String> params = ReporterUtils.newParams();
        params.put("singleChoiceSelected", SightProtectActivity.getReminderTexts(owner.host)[SightProtectActivity.getSitDownIndex(owner.host)]);
        ReporterUtils.reportWithParams(800001372, params);
        SightProtectActivity.reportEvent("800001405",
                SightProtectActivity.getSitDownIndex(owner.host));
    }

}
