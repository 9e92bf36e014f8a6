package com.hihonor.hwddmp.cloud.api;

import com.hihonor.hwddmp.cloud.data.ConfigInfo;
import com.hihonor.hwddmp.cloud.data.ConfigRequestInfo;

/**
 * cloud shelf service controller
 *
 */
public abstract class CloudDeviceController {
    /**
     * start config flow
     *
     * @param configInfo request info
     * @param configCallback config callback
     */
    public abstract void configDevice(ConfigInfo configInfo, ConfigCallback configCallback);

    /**
     * stop config flow
     */
    public abstract void stopConfig();

    /**
     * bind device, does nothing by default
     *
     * @param uniqueCode unique code
     * @param token      token
     */
    public void bindDevice(String uniqueCode, String token) {
    }

    /**
     * get config info, does nothing by default
     *
     * @param requestType request type
     * @param info request info
     * @param guideCallback callback
     */
    public void getConfigInfo(int requestType, ConfigRequestInfo info,
                              ConfigGuideCallback guideCallback) {
    }
}
