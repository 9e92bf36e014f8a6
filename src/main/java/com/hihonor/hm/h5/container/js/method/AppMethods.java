/*
 * Exposes two page-callable methods under the "app" namespace, each allowed for the HONOR,
 * HONOR_GUEST and EXTERNAL groups. One passes the current activity to the risk collector and
 * returns its string as "riskInfo"; the other returns a fixed interface version string.
 */
package com.hihonor.hm.h5.container.js.method;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.hihonor.cloudservice.usm.skit.riskinfocollect.RiskInfoCollector;
import com.hihonor.hm.h5.container.H5Logger;
import com.hihonor.hm.h5.container.annotation.TargetJsGroup;
import com.hihonor.hm.h5.container.js.BaseJsMethod;

import org.json.JSONObject;

/**
 * 获取APP相关能力
 * 1、接口版本
 * 2、风控信息
 *
 */
@Keep
@AutoService(BaseJsMethod.class)
public class AppMethods extends BaseJsMethod {
    /**
     * 获取风控信息
     */
    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void getRiskControlInfo(JSONObject params) {
        H5Logger.info("getRiskControlInfo", "getRiskControlInfo");
        // Any exception raised while collecting is reported through callbackFailure with its
        // message, so it does not escape to the bridge.
        try {
            String riskInfo = RiskInfoCollector.a(getActivity());
            callbackSuccess("riskInfo", riskInfo);
        } catch (Exception e) {
            callbackFailure(e.getMessage());
        }
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void getApiVersion(JSONObject params) {
        callbackSuccess("version", "1.6.1");
    }

    @Override
    public String getNamespace() {
        return "app";
    }
}
