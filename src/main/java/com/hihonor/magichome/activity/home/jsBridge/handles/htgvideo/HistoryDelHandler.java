/*
 * Handles a bridge request that deletes recorded history items on one camera channel. The payload
 * needs an integer "channel", a "fids" array of longs and a non-empty "did". Each missing piece is
 * logged under the inherited logTag, reported to ApiHAManager under the fixed name "historyDel",
 * and returned as a parameter-invalid error. These checks are written inline rather than in a
 * helper. Only the historyDel call sits in the try, so the success reply and its report run only
 * after that call returns normally.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.reflect.TypeToken;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class HistoryDelHandler extends AbsHTGVideoBridgeHandle {
    public HistoryDelHandler(
        String functionProductType,
        String function,
        String deviceId) {
        super(functionProductType, function, deviceId);
    }

    @Override
    public void handleRequest2(Context context,
        String dataJson,
        CallBackFunction callBackFunction) {
        // JSON.parseObject yields null for a null or empty payload, which the check below turns
        // into a parameter error.
        JSONObject jsonObject = JSON.parseObject(dataJson);
        if (jsonObject == null) {
            LogUtil.logWarn(this.logTag, "HistoryDelHandler jsonObject is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "historyDel",
                productId, "HistoryDelHandler jsonObject is null", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                "HistoryDelHandler jsonObject is null", callBackFunction);
            return;
        }

        // getInteger returns null for a missing key, so channel stays boxed until the check proves
        // it present.
        Integer channel = jsonObject.getInteger("channel");
        if (channel == null) {
            LogUtil.logWarn(this.logTag, "HistoryDelHandler channel is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "historyDel",
                productId, "HistoryDelHandler channel is null", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                "HistoryDelHandler channel is null", callBackFunction);
            return;
        }
        // The anonymous TypeToken subclass captures long[] as a reflective Type for fastjson. For
        // example, [101, 102] becomes a two-element long array, and an absent key gives null. An
        // empty [] passes the null check and reaches historyDel as a zero-length array.
        long[] fids = jsonObject.getObject("fids",
            new TypeToken<long[]>() {
            }.getType());
        if (fids == null) {
            LogUtil.logWarn(this.logTag, "HistoryDelHandler fids is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "historyDel",
                productId, "HistoryDelHandler fids is null", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                "HistoryDelHandler fids is null", callBackFunction);
            return;
        }

        // 获取设备DID
        String did = jsonObject.getString("did");
        // did is checked last, so a payload missing both fids and did reports only the fids error.
        if (TextUtils.isEmpty(did)) {
            LogUtil.logWarn(this.logTag, "NotifySetHandler did is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "historyDel",
                productId, "HistoryDelHandler did is null", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                "NotifySetHandler did is null", callBackFunction);
            return;
        }

        try {
            // The connection for did is created on demand, and fids is handed over without further
            // filtering.
            XCConnectPool.Companion.getLazyInstance().getOrCreateIpc(did).historyDel(channel, fids);
        } catch (Throwable e) {
            LogUtil.logWarn(this.logTag, "HistoryDelHandler historyDel failed");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "historyDel",
                productId, "HistoryDelHandler historyDel failed", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                e.getMessage(), callBackFunction);
            return;
        }
        // The reply goes out before the success report is sent. A throw from either of these two
        // calls is not caught by this method.
        this.respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        ApiHAManager.reportJsApi(new ApiHAParam("3", "historyDel", productId));
    }
}
