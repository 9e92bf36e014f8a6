/*
 * Exposes BetaClub log collection as a routed service: the incoming Bundle goes unchanged to the
 * BetaClubNotifyHelper singleton, and the helper's result is only written to the log.
 */
package com.hihonor.magichome.activity.mine.feedback;

import android.os.Bundle;

import com.hihonor.magichome.activity.mine.feedback.helper.BetaClubNotifyHelper;
import com.hihonor.magichome.help_feedback_api.service.IBetaClubNotifyService;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class BetaClubNotifyService implements IBetaClubNotifyService {

    @Override
    public void collectDevLogs(Bundle bundle) {
        // collectDevLogs returns before the result is known, and the code and message reach only
        // the log, so callers never learn the outcome.
        BetaClubNotifyHelper.getInstance().notifyPluginCollectLog(bundle, (code, message) -> {
            LogUtil.logInfo("BetaClubNotifyService",
                    "collectDevLogs->onCallBackResult->code:" + code + ",message:" + message);
        });
    }

}
