/*
 * Parses the reply into a RightsInfoResult with Gson. If its code is 0 it notifies success with
 * that result; otherwise it notifies failure with the code and the text "error". It then reports
 * the matching event on the channel chosen by the confirm phase.
 */
package com.hihonor.magichome.deviceconnecting.operator.rights;

import com.google.gson.Gson;
import com.hihonor.magichome.adddevice.models.RightsInfoResult;
import com.hihonor.magichome.deviceconnecting.param.operator.rights.GetRightsTypeParam;
import com.hihonor.magichome.utils.LogUtil;

public class GetRightsInfoOperator extends BConfirmRightsOperator<RightsInfoResult> {

    public GetRightsInfoOperator(GetRightsTypeParam params) {
        super(params);
    }

    @Override
    public void onConfigResult(int requestType, String data) {
        RightsInfoResult rightsInfoResult;
        try {
            Gson gson = new Gson();
            rightsInfoResult = gson.fromJson(data, RightsInfoResult.class);
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(logTag, "dealConfirmRightsResult JSONObject exception ", e);
            // Any parse exception yields an empty result with code -1, which takes the failure
            // branch.
            rightsInfoResult = new RightsInfoResult();
            rightsInfoResult.setCode(-1);
        }
        LogUtil.logInfo(logTag, "dealConfirmRightsResult code:" + rightsInfoResult.getCode());
        if (rightsInfoResult.getCode() == 0) {
            notifySuccess(rightsInfoResult);
            if (isConfirmPhaseTwo()) {
                reportRightsHA(1, new DefaultConfigReportCallback(mParam));
            } else {
                reportPreviousRights("previous_rights_suc", new DefaultReportCallback(mParam
                    , String.valueOf(rightsInfoResult.getCode())));
            }
        } else {
            // Unlike the guide operators, this passes the code itself to notifyFail rather than
            // calling notifyDefaultFail.
            notifyFail(String.valueOf(rightsInfoResult.getCode()), "error");
            if (isConfirmPhaseTwo()) {
                reportRightsHA(2, new ConfigReportFailCallback(mParam
                    , String.valueOf(rightsInfoResult.getCode())));
            } else {
                reportPreviousRights("previous_rights_fail", new DefaultReportCallback(mParam
                    , String.valueOf(rightsInfoResult.getCode())));
            }
        }
    }

    @Override
    public void onConfigFail(int requestType, String errorCode, String errorMessage) {
        // Only notifies; the base class reports the failure event.
        notifyFail(errorCode, errorMessage);
    }

}
