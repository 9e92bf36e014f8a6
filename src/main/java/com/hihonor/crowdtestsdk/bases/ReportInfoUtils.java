package com.hihonor.crowdtestsdk.bases;

import android.content.Context;
import android.os.Handler;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.receiver.task.ReportVersionInfo;
import com.hihonor.crowdtestsdk.upgrade.base.UpgradeHelper;

/**
 * Reports the device and versions a feedback was made on.
 */
public class ReportInfoUtils {
    private ReportInfoUtils() {
    }

    /**
     * Fills the report items with the feedback's device and versions and reports the device's
     * software version with this app's version (on a thread of its own; nothing is reported while
     * one of them is unknown).
     */
    public static void reportFeedbackInfo(Context context, Handler handler, ImeiItem imeiItem,
            ProductVersionItem versionItem, GroupMemberItem memberItem, String activityId, String deviceId,
            String softwareVer, String spkErrVer, String bleVer, String mcuVer) {
        imeiItem.setImei(deviceId);
        versionItem.setActivityId(activityId);
        versionItem.setVersionName(softwareVer);
        memberItem.setProjectId(activityId);
        L.d("BETACLUB_SDK_ALL", "[ReportInfoUtils.reportFeedbackInfo]activity:" + activityId + " software:"
                + softwareVer + " spk:" + spkErrVer + " ble:" + bleVer + " mcu:" + mcuVer);
        ReportVersionInfo.reportVersion(deviceId, softwareVer,
                UpgradeHelper.getVersionNameBaseOnPkgName(context, context.getPackageName()));
    }
}
