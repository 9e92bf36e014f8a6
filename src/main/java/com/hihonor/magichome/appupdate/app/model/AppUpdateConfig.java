/*
 * Maps the build's version type to the channel strings sent with update checks, and supplies the
 * desktop app name from resources. For the scene service, the device checks in SysUtil also decide
 * the channel. Each method is static and reads only global build and device state.
 */
package com.hihonor.magichome.appupdate.app.model;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.utils.SysUtil;

public class AppUpdateConfig {
    /**
     * 按版本类型获取应用更新渠道号
     *
     * @return 渠道号
     */
    public static String getAppChannelId() {
        String channelId = "app_prd";
        // resolveVersionType(false) picks the case, and any value outside 1 to 4 keeps the
        // "app_prd" default.
        switch (BuildConfigUtil.getInstance().resolveVersionType(false)) {
            case 1:
                channelId = "10003";
                break;
            case 2:
                // Type 2 splits again on the app id prefix: an id starting "97" gets "10007", and
                // any other id gets "10002".
                if (BuildConfigUtil.getInstance().getAppId().startsWith("97")) {
                    channelId = "10007";
                } else {
                    channelId = "10002";
                }
                break;
            case 3:
                channelId = "10015";
                break;
            case 4:
                channelId = "10014";
                break;
            default:
                break;
        }
        return channelId;
    }

    /**
     * 获取桌面服务app名称
     *
     * @return 桌面服务app名称
     */
    public static String getDesktopAppName() {
        return HonorApplication.getAppContext().getString(R.string.app_name_desktop);
    }

    public static String getSceneServiceChannelId() {
        if (SysUtil.isHonor()) {
            switch (BuildConfigUtil.getInstance().resolveVersionType(false)) {
                case 1:
                    // Each case returns one of two ids chosen by isMagic60OrAbove(). Types 1 and 4
                    // use the same pair in opposite order.
                    return SysUtil.isMagic60OrAbove() ? "10035" : "10036";
                case 2:
                    return SysUtil.isMagic60OrAbove() ? "10022" : "10021";
                case 3:
                    return SysUtil.isMagic60OrAbove() ? "11756" : "11755";
                case 4:
                    return SysUtil.isMagic60OrAbove() ? "10036" : "10035";
                default:
                    break;
            }
        }
        // 非荣耀设备或未匹配的版本类型使用默认渠道
        return "scene_service_prd";
    }
}
