/*
 * Commits the shake level chosen in ShakeClickListener's dialog to the row text and the helper. It
 * then refreshes statistics, triggers a strategy rebuild, dismisses the dialog and reports the
 * choice.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.DialogInterface;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;

import java.util.LinkedHashMap;

class ShakeConfirmListener implements DialogInterface.OnClickListener{

    private final ShakeClickListener owner;

    ShakeConfirmListener(ShakeClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The shake index is a direct index into the five reminder texts, where 0 is the close
        // label.
        SightProtectActivity.getShakeRateText(owner.host).setText(SightProtectActivity.getReminderTexts(owner.host)[SightProtectActivity.getShakeIndex(owner.host)]);
        // Written to the helper first, since the strategy PDU is built from the helper rather than
        // from the activity fields.
        owner.helper.setShakeWarning(SightProtectActivity.getShakeIndex(owner.host));
        SightProtectActivity.triggerRefreshData(owner.host);
        SightProtectActivity.triggerGenerateStrategy(owner.host);
        Logger2.info("SightProtectActivity", "set sight shake main, index is: " +
                SightProtectActivity.getShakeIndex(owner.host));
        dialog.dismiss();
        LinkedHashMap<String, String> params = ReporterUtils.newParams();
        params.put("singleChoiceSelected", SightProtectActivity.getReminderTexts(owner.host)[SightProtectActivity.getShakeIndex(owner.host)]);
        ReporterUtils.reportWithParams(800001372, params);
        SightProtectActivity.reportEvent("800001408",
                SightProtectActivity.getShakeIndex(owner.host));
    }

}
