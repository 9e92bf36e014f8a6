/*
 * Supplies the device risk-control token from RiskInfoCollector, gated on the user's privacy
 * consent, and holds a fixed list of request path fragments.
 */
package com.hihonor.magichome.utils;

import android.content.Context;

import com.hihonor.cloudservice.usm.skit.riskinfocollect.RiskInfoCollector;
import com.hihonor.kitassistant.UnmodifiableListFactory;
import com.hihonor.magichome.app.BuildConfigUtil;

import java.util.List;

public class RiskUtil {
    /**
     * Unmodifiable list of server path fragments.
     */
    public static final List<String> riskPaths = UnmodifiableListFactory.listOfArray(new String[]{"scene/mgmt/v1/scene/execute",
        "device/home/v1/deviceshare/qrcodeadd", "device/home/v1/deviceshare/apply",
        "device/home/v1/family/create", "v1/activity/task/push", "v1/app/queryUpdate",
        "v1/activity/enroll", "v1/userConfig/upload", "v1/content/share/addSign",
        "v1/activity/userScene/share", "task/batchTaskReceiveStatus/",
        "task/manualReceiveTaskReward/"});
    /**
     * 获取风险识别Token
     *
     * @param context 上下文
     * @return 返回风控结果
     */
    public static String getSceneRisk(Context context) {
        // The method never returns null: missing consent, any exception from the collector and a
        // null token all yield "".
        String refreshRisk = "";
        try {
            if (!BuildConfigUtil.getInstance().isUserPrivacyAccepted(context)) {
                return "";
            }
            refreshRisk = RiskInfoCollector.getDeviceOrAppInfo(context);
            // The token itself is kept out of the log.
            LogUtil.logInfo("RiskUtil", "RiskUtil getSceneRisk. refreshRisk : ");
        } catch (Exception e) {
            LogUtil.logError("RiskUtil", "RiskUtil getSceneRisk exception: " + e);
        }
        return refreshRisk != null ? refreshRisk : "";
    }
}
