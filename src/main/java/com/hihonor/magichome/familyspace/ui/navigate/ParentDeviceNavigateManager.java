/*
 * Thin static entry points to the parent helper SDK service obtained from Server, answering
 * whether a device supports a feature and navigating to that feature.
 */
package com.hihonor.magichome.familyspace.ui.navigate;

import android.content.Context;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.parent.ParentHelperSdkCompatibleService;

public class ParentDeviceNavigateManager {
    /**
     * 查询deviceId对应的sdk是否支持指定的feature类型
     *
     * @param deviceId 设备id
     * @param feature  功能类型
     * @return 是否支持
     */
    public static boolean supportsFeature(String deviceId, int feature) {
        ParentHelperSdkCompatibleService service = Server.parentHelperService.get();
        // Without the service, no feature counts as supported.
        if (service == null) {
            return false;
        }
        // Uses the app context from Server.appInfo rather than a caller's context.
        return service.getSupportFeatureType(Server.appInfo.get().getContext(), deviceId).contains(feature);
    }

    public static void navigate(Context context, String deviceId, int feature) {
        ParentHelperSdkCompatibleService service = Server.parentHelperService.get();
        // Without the service, navigation is silently skipped.
        if (service == null) {
            return;
        }
        service.navigateCommonActivity(context, deviceId, feature);
    }
}
