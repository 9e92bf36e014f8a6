/*
 * Reads test_mode under the scene_batch_set_switch cloud config entry and reports batch setting as
 * enabled unless that value is exactly the string "0".
 */
package com.hihonor.magichome.scene.ui.util;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.utils.LogUtil;

public class CloudControlSceneBatchSetUtil {
    private static final String TAG = "CloudControlSceneBatchSetUtil";

    public static boolean isBatchSetEnabled() {
        // test_mode = 0 ? false : true
        // 如果是 0, 则设置为 false
        String test_mode = CloudControlConfigSdk.getInstance().getConfigValue("scene_batch_set_switch", "test_mode");
        LogUtil.logWarn(TAG, "scene_batch_set_switch：" + test_mode);
        // Any other value keeps the feature on, including null, "1" or non-numeric text.
        if ("0".equals(test_mode)) {
            return false;
        }
        return true;
    }
}
