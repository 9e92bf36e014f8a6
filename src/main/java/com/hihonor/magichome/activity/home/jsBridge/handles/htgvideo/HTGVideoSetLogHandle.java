/*
 * Handles a JS bridge request that sets a log level and a log file path on the IpcConfigHelper
 * singleton. level must be present and path non-empty; the path is then joined to the app's log
 * directory, and the result must resolve inside that directory. Any path that resolves elsewhere
 * is rejected with the parameter-invalid error. setLog receives the joined path. Success gives a
 * "3" report and SUCCESS; any Throwable, including an IOException from path resolution, gives a
 * "2"/"-100" report and the common SDK error.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.IpcConfigHelper;

import java.io.File;
import java.io.IOException;

public class HTGVideoSetLogHandle extends AbsHTGVideoBridgeHandle {

    private static final String TAG = "HTGVideoSetLogHandle";

    public HTGVideoSetLogHandle(String apiName, String productType, String productId) {
        super(apiName, productType, productId);
    }

    /**
     * Common exit for rejected input, including the "path invalid" case raised from inside the try
     * below. Callers return right after it.
     */
    private void reportInvalidParam(CallBackFunction callBackFunction, String reason) {
        ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, reason, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, reason, callBackFunction);
        LogUtil.logWarn(TAG, reason);
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * For example, base "/data/logs" with target "/data/logs/../x" gives "/data/x", which fails;
     * target "/data/logs/ipc.log" passes. The target must be strictly inside the base:
     * "/data/logs" itself does not start with "/data/logs/" and is rejected.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The trailing separator keeps a sibling such as "/data/logs2/a" from matching base
        // "/data/logs" by plain string prefix.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logDebug(TAG, "handler start : " + data);
        JSONObject jsonObject = JsonUtil.parseObject(data);
        if (jsonObject == null) {
            reportInvalidParam(callBackFunction, TAG + " requestObject is null");
            return;
        }
        Integer level = jsonObject.getInteger("level");
        String path = jsonObject.getString("path");
        if (level == null) {
            reportInvalidParam(callBackFunction, TAG + " level isNull");
            return;
        }
        if (TextUtils.isEmpty(path)) {
            reportInvalidParam(callBackFunction, TAG + " slat isEmpty");
            return;
        }

        try {
            // The path is joined by string concatenation rather than resolved against the
            // directory, so even an absolute path like "/etc/x" becomes "<logDir>//etc/x" and is
            // checked as a child of logDir.
            String logDir = String.valueOf(LogUtil.getLogDir());
            String filePath = logDir + File.separatorChar + path;
            // getCanonicalPath can throw IOException; that reaches the outer catch and is answered
            // as an SDK error, not a parameter error.
            if (!isInsideDir(new File(logDir), new File(filePath))) {
                reportInvalidParam(callBackFunction, TAG + " path invalid");
                return;
            }
            // Only a path that passed the containment check reaches setLog, and the joined
            // filePath is used, not the raw request value.
            IpcConfigHelper.Companion.getINSTANCE().setLog(level, filePath);

            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable e) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, apiName2 + " throwable", "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, e.getMessage(), callBackFunction);
            LogUtil.logWarn(TAG, apiName2 + " throwable");
        }
    }
}
