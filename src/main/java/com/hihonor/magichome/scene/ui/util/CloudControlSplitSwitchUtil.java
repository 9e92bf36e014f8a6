/*
 * Reads test_mode under the split_switch cloud config entry and treats the split switch as enabled
 * unless the value is exactly "-1".
 */
package com.hihonor.magichome.scene.ui.util;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;

public class CloudControlSplitSwitchUtil {
    private static final String TAG = "CloudControlSplitSwitchUtil";

    public static boolean isSplitSwitchEnabled() {
        // test_mode = -1 ? false : true
        // 如果是 -1, 则设置为 false
        String test_mode = CloudControlConfigSdk.getInstance().getConfigValue("split_switch", "test_mode");
        // Null, "0" or any other string keeps it enabled.
        if ("-1".equals(test_mode)) {
            return false;
        }
        return true;
    }
}
