/*
 * Reads only the code field from the reply. Code 0 notifies success with the Integer 0, any other
 * code notifies failure with that code and an empty message, and the matching event is reported on
 * the channel chosen by the confirm phase.
 */
package com.hihonor.magichome.deviceconnecting.operator.rights;

import com.hihonor.magichome.deviceconnecting.param.operator.rights.SkipConfirmRightsParam;
import com.hihonor.magichome.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SkipConfirmRightsOperator extends BConfirmRightsOperator<Integer> {

    public SkipConfirmRightsOperator(SkipConfirmRightsParam params) {
        super(params);
    }

    @Override
    public void onConfigResult(int requestType, String data) {
        // Stays -1 when the reply is not valid JSON. A valid reply without a code reads as 0
        // through optInt and counts as success.
        int code = -1;
        try {
            JSONObject jsonObject = new JSONObject(data);
            code = jsonObject.optInt("code");
        } catch (JSONException e) {
            LogUtil.logErrorWithThrowable(logTag, "StopConfirmRightsOperator JSONObject exception ", e);
        }
        if (code == 0) {
            notifySuccess(code);
            if (isConfirmPhaseTwo()) {
                reportRightsHA(1, new DefaultConfigReportCallback(mParam));
            } else {
                reportPreviousRights("previous_rights_suc", new DefaultReportCallback(mParam
                    , String.valueOf(code)));
            }
        } else {
            notifyFail(String.valueOf(code), "");
            if (isConfirmPhaseTwo()) {
                reportRightsHA(2, new ConfigReportFailCallback(mParam
                    , String.valueOf(code)));
            } else {
                reportPreviousRights("previous_rights_fail", new DefaultReportCallback(mParam
                    , String.valueOf(code)));
            }
        }
    }

    @Override
    public void onConfigFail(int requestType, String errorCode, String errorMessage) {
        // Only notifies; the base reports the failure event.
        notifyFail(errorCode, errorMessage);
    }

}
