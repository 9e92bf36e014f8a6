/*
 * Handles the reply to a stop-confirmation request, reading only its integer code. Code 0 notifies
 * success with 0 and anything else notifies failure; each outcome is then reported through
 * reportRightsHA in confirm phase two, otherwise as a previous_rights_suc or previous_rights_fail
 * event.
 */
package com.hihonor.magichome.deviceconnecting.operator.rights;

import com.hihonor.magichome.deviceconnecting.param.operator.rights.BConfirmRightsOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.rights.StopConfirmRightsParam;
import com.hihonor.magichome.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 停止校验操作
 */
public class StopConfirmRightsOperator extends BConfirmRightsOperator<Integer> {
    public StopConfirmRightsOperator(StopConfirmRightsParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public void onConfigFail(int errorCode, String errorMsg, String errorDetail) {
        notifyFail(errorMsg, errorDetail);
    }

    @Override
    public void onConfigResult(int returnType, String resultMsg) {
        int result;
        try {
            JSONObject jsonObject = new JSONObject(resultMsg);
            // optInt returns 0 when "code" is absent or not numeric, so such a reply counts as
            // success.
            result = jsonObject.optInt("code");
        } catch (JSONException e) {
            LogUtil.logErrorWithThrowable(logTag, "StopConfirmRightsOperator JSONObject exception ", e);
            // Unparsable JSON becomes -1 and takes the failure path.
            result = -1;
        }
        if (result == 0) {
            notifySuccess(result);
            if (isConfirmPhaseTwo()) {
                reportRightsHA(1, new DefaultConfigReportCallback((BConfirmRightsOperatorParam) operatorParam));
            } else {
                reportPreviousRights("previous_rights_suc",
                        new DefaultReportCallback((BConfirmRightsOperatorParam) operatorParam, String.valueOf(result)));
            }
        } else {
            // The failure text is the code itself, for example "-1" after a parse error, with an
            // empty detail.
            notifyFail(String.valueOf(result), "");
            if (isConfirmPhaseTwo()) {
                reportRightsHA(2, new ConfigReportFailCallback((BConfirmRightsOperatorParam) operatorParam,
                        String.valueOf(result)));
            } else {
                reportPreviousRights("previous_rights_fail",
                        new DefaultReportCallback((BConfirmRightsOperatorParam) operatorParam, String.valueOf(result)));
            }
        }
    }
}
