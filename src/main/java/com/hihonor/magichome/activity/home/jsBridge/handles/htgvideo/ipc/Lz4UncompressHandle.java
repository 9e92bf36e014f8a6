/*
 * Decompresses LZ4 data for the JS bridge without using a device connection. The body carries
 * Base64 text in bytes and an expected output length in len. The text is decoded, len is bounded
 * against the decoded size, and lz4Uncompress on IpcConfigHelper produces the output. That output
 * is Base64 encoded again and returned through buildResult. Missing or out-of-range input gets the
 * parameter-invalid code, and exceptions get the common SDK code.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.framework.common.SafeBase64;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AbsHTGVideoBridgeHandle;
import com.xc.august.ipc.IpcConfigHelper;

public class Lz4UncompressHandle extends AbsHTGVideoBridgeHandle {
    /**
     * Upper bound of the LZ4 block format: one compressed byte never expands to more than 255 bytes.
     */
    private static final long LZ4_MAX_EXPANSION = 255L;

    public Lz4UncompressHandle(String moduleName, String apiName,
                               String tag) {
        super(moduleName, apiName, tag);
    }

    @Override
    public void handleRequest2(Context context, String data,
                              CallBackFunction callBackFunction) {
        try {
            JSONObject requestJson = JSON.parseObject(data);
            String bytesInput = requestJson.getString("bytes");
            if (bytesInput == null) {
                logHelper.reportFail("bytes is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "bytes is null", callBackFunction);
                return;
            }
            // Both fields are checked for presence before any decoding, so a request missing bytes
            // fails without touching len.
            Long len = requestJson.getLong("len");
            if (len == null) {
                logHelper.reportFail("len is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "len is null", callBackFunction);
                return;

            }
            byte[] bytesInputDecode = SafeBase64.decode(bytesInput, 2);
            // A null decode result counts as zero input bytes. With zero input bytes, the bound
            // below accepts only len 0.
            int inputLength = bytesInputDecode == null ? 0 : bytesInputDecode.length;
            // inputLength is an int and LZ4_MAX_EXPANSION is a long, so the product is computed in
            // long and cannot overflow. For example, 10 decoded bytes allow len up to 2550, so len
            // 3000 is rejected. The Integer.MAX_VALUE bound keeps len within the size of a Java
            // array.
            if (len < 0 || len > Integer.MAX_VALUE || len > inputLength * LZ4_MAX_EXPANSION) {
                logHelper.reportFail("len is invalid");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "len is invalid", callBackFunction);
                return;
            }
            byte[] bytesOutput = IpcConfigHelper.Companion.getINSTANCE()
                    .lz4Uncompress(bytesInputDecode, len);
            // This uses the same flag value, 2, as the decode above before the result is wrapped
            // by buildResult.
            String stringOutput = SafeBase64.encodeToString(bytesOutput, 2);
            JSONObject resultJson = buildResult(stringOutput);
            logHelper.reportSuccess();
            callBackFunction.call(resultJson);
        } catch (JSONException jsonException) {
            String errorMsg = "has JSONException:" + jsonException.getMessage();
            logHelper.reportFail(errorMsg);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
        } catch (Throwable throwable) {
            String errorMsg = "has Throwable:" + throwable.getMessage();
            logHelper.reportFail(errorMsg);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
        }
    }
}
