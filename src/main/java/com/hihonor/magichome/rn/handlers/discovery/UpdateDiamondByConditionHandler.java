/*
 * Forwards a red-dot update for a discovery diamond position on a bridge request. handle checks
 * that the payload is non-empty, parses it with JsonUtil, then passes subType and
 * diamondPositionId to DiscoverRepository.updateRedDotByCondition. Once the payload parses, the
 * reply is SUCCESS even if the update throws, since that failure is only logged.
 */
package com.hihonor.magichome.rn.handlers.discovery;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.discover.DiscoverRepository;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

public class UpdateDiamondByConditionHandler extends BridgeHandler {
    private static final String TAG = "UpdateDiamondByConditionHandler";

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "start UpdateDiamondByConditionHandler");

        if (StringUtil.isNullOrEmpty(data)) {
            LogUtil.logWarn(TAG, "data is empty");
            JSONObject extraMsgObject = new JSONObject();
            extraMsgObject.put("extraMsg", "data is empty");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, extraMsgObject, function);
            return;
        }

        // A null parse result is rejected with the same code as an empty payload.
        JSONObject rnParamsJson = JsonUtil.parseObject(data);
        if (rnParamsJson == null) {
            LogUtil.logInfo(TAG, "handler requestJsonObject is null");
            JSONObject extraMsgObject = new JSONObject();
            extraMsgObject.put("extraMsg", "handler requestJsonObject is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, extraMsgObject, function);
            return;
        }

        JSONObject responseJson = new JSONObject();
        try {
            // An absent key gives null from getString, and that null is passed on to the
            // repository unchanged.
            String diamondPositionId = rnParamsJson.getString("diamondPositionId"); // 钻石位ID
            String subType = rnParamsJson.getString("subType");
            DiscoverRepository.getInstance().updateRedDotByCondition(subType, diamondPositionId);
            LogUtil.logInfo(TAG, "UpdateDiamondByConditionHandler end");
        } catch (Throwable e) {
            LogUtil.logError(TAG, "UpdateDiamondByConditionHandler failed: " + e.getMessage());
        }
        // The reply carries an empty JSON object.
        respondWithError(JsErrorCode.SUCCESS, responseJson, function);
    }
}
