/*
 * Parses the config-info reply into a GetConfigRightsGuideBean with Gson, notifies the caller, and
 * reports the success or failure event on the channel chosen by the confirm phase.
 */
package com.hihonor.magichome.deviceconnecting.operator.rights;

import com.google.gson.Gson;
import com.hihonor.magichome.deviceconnecting.operator.bean.GetConfigRightsGuideBean;
import com.hihonor.magichome.deviceconnecting.param.operator.rights.GetConfigRightsGuideParam;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 获取指南
 */

public class ConfigConfirmRightsGuideOperator extends BConfirmRightsOperator<GetConfigRightsGuideBean> {

    public ConfigConfirmRightsGuideOperator(GetConfigRightsGuideParam params) {
        super(params);
    }

    @Override
    public void onConfigResult(int requestType, String data) {
        GetConfigRightsGuideBean getConfigRightsGuideBean;
        try {
            Gson gson = new Gson();
            getConfigRightsGuideBean = gson.fromJson(data, GetConfigRightsGuideBean.class);
        } catch (Exception e) {
            // Any parse exception yields a fallback bean with code -1, no skip and a target
            // distance of "2.0". Because its code is not 0, it still takes the failure branch: it
            // notifies the default failure and reports "-1".
            LogUtil.logErrorWithThrowable(logTag, "dealConfirmRightsResult Exception exception ", e);
            //容错处理默认值：不支持skip，距离为2.0
            getConfigRightsGuideBean = new GetConfigRightsGuideBean();
            getConfigRightsGuideBean.setCode(-1);
            getConfigRightsGuideBean.setSupportSkip(false);
            getConfigRightsGuideBean.setTargetDistance("2.0");
        }
        LogUtil.logInfo(logTag, "dealConfirmRightsResult code:" + getConfigRightsGuideBean.getCode()
            + ",isSupportSkip:" + getConfigRightsGuideBean.isSupportSkip()
            + ",targetDistance:" + getConfigRightsGuideBean.getTargetDistance());
        // Only code 0 counts as success, and the caller is notified before the event is reported.
        if (getConfigRightsGuideBean.getCode() == 0) {
            notifySuccess(getConfigRightsGuideBean);
            if (isConfirmPhaseTwo()) {
                reportRightsHA(1, new DefaultConfigReportCallback(mParam));
            } else {
                reportPreviousRights("previous_rights_suc", new DefaultReportCallback(mParam
                    , String.valueOf(getConfigRightsGuideBean.getCode())));
            }
        } else {
            notifyDefaultFail();
            if (isConfirmPhaseTwo()) {
                reportRightsHA(2, new ConfigReportFailCallback(mParam
                    , String.valueOf(getConfigRightsGuideBean.getCode())));
            } else {
                reportPreviousRights("previous_rights_fail", new DefaultReportCallback(mParam
                    , String.valueOf(getConfigRightsGuideBean.getCode())));
            }
        }
    }

    @Override
    public void onConfigFail(int requestType, String errorCode, String errorMessage) {
        // Only notifies; the base class reports the failure event after this returns.
        notifyFail(errorCode, errorMessage);
    }

}
