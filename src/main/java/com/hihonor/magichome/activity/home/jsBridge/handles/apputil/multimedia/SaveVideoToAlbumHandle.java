/*
 * Makes a video appear in the album, either a local file named by 'source' or one downloaded from
 * the 'source' URL with optional headers. The 'from' field picks the path: 'local' and 'network'
 * both end in replySaveResult, and any other value fails at once. begin marks the start, end marks
 * success, and reportResult records each failure with its reason and code '-101'.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.bean.DownloadAndSaveVideoParam;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.SaveVideoToAlbumOperator;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

/**
 * Saves a local or downloaded video to the album
 *
 */
public class SaveVideoToAlbumHandle extends BridgeHandler {

    private static final String TAG = "DownloadAndSaveVideoHandle";

    /**
     * Used in begin and as the leading part of each downloaded file's name.
     */
    public String filePrefix;

    public SaveVideoToAlbumHandle() {

    }

    public SaveVideoToAlbumHandle(String filePrefix) {
        this.filePrefix = filePrefix;
    }

    @Override
    public void handle(Context mContext, String data, CallBackFunction callBackFunction) {
        begin("saveVideoToAlbum", filePrefix);
        DownloadAndSaveVideoParam paramsBean = GsonUtil.fromJson5(data, DownloadAndSaveVideoParam.class);
        // A missing 'from' or 'source' is only reported; this path returns without calling
        // callBackFunction.
        if (paramsBean == null || TextUtils.isEmpty(paramsBean.getFrom()) || TextUtils.isEmpty(paramsBean.getSource())) {
            LogUtil.logError(TAG, "param is null");
            reportResult("param is null", "-101");
            return;
        }
        SaveVideoToAlbumOperator operator = new SaveVideoToAlbumOperator();
        switch (paramsBean.getFrom()) {
            case "local":
                operator.enableAlbumShow(paramsBean.getSource(), isSave -> handleLocalSaveResult(callBackFunction, isSave));
                break;
            case "network":
                // 通过在线Url 下载
                String fileName = filePrefix + "_" + System.currentTimeMillis() + "_" + SecurityUtil.randomHexString(4) + ".mp4";
                operator.downloadAndSaveVideo(paramsBean.getSource(), fileName, paramsBean.getHeaderInfoList(),
                        isSave -> handleNetworkSaveResult(callBackFunction, isSave));
                break;
            // An unknown 'from' value is both reported and answered with
            // HONORCONNECT_UNKNOWN_ERROR.
            default:
                reportResult("download fail", "-101");
                respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
                break;
        }
    }

    private void handleLocalSaveResult(CallBackFunction callBackFunction, Boolean isSave) {
        replySaveResult(isSave, callBackFunction);
    }

    public final void handleNetworkSaveResult(CallBackFunction callBackFunction, Boolean isSave) {
        replySaveResult(isSave, callBackFunction);
    }

    /**
     * true calls end and replies SUCCESS with no data; false reports 'download fail' and replies
     * HONORCONNECT_UNKNOWN_ERROR, and this holds for the local path too.
     */
    public final void replySaveResult(Boolean isSave, CallBackFunction callBackFunction) {
        if (isSave) {
            end();
            respondWithError(JsErrorCode.SUCCESS, null, callBackFunction);
        } else {
            reportResult("download fail", "-101");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
        }
    }

}
