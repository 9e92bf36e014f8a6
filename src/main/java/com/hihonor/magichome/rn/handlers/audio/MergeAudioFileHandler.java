/*
 * Merges a list of M4A files into one output file on request. handle reads inputFileList and
 * androidOutFileConfig.outputFilePath into the inputFiles and outputPath fields. It rejects
 * missing or empty values with an invalid-argument reply, then runs mergeFiles on the shared
 * thread pool. mergeFiles reads the same fields rather than parameters, so handle must set them
 * first. On success it replies with the merged file's path.
 */
package com.hihonor.magichome.rn.handlers.audio;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.audio.AudioMerger;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.List;

public class MergeAudioFileHandler extends BridgeHandler {
    private static final String TAG = MergeAudioFileHandler.class.getName();
    /**
     * Set by each handle call and read later by mergeFiles on the pool thread.
     */
    public List<String> inputFiles = null;
    public String outputPath = null;

    @Override
    public void handle(Context mContext, String s, final CallBackFunction function) {
        LogUtil.logInfo(TAG, "GetAudioFileInfoHandler!");
        if (TextUtils.isEmpty(s)) {
            LogUtil.logWarn(TAG, "GetAudioFileInfoHandler data is null!");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("extraMsg", "GetAudioFileInfoHandler data is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, jsonObject, function);
            return;
        }
        final JSONObject jsonObject = JSON.parseObject(s);
        if (jsonObject == null) {
            LogUtil.logWarn(TAG, "GetAudioFileInfoHandler jsonObject is invalid!");
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("extraMsg", "GetAudioFileInfoHandler jsonObject is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, jsonObject1, function);
            return;
        }
        try {
            // A missing or mistyped inputFileList or androidOutFileConfig makes these calls throw.
            // The catch turns that into an invalid-argument reply carrying the exception message.
            this.inputFiles = jsonObject.getJSONArray("inputFileList").toJavaList(String.class);
            this.outputPath = jsonObject.getJSONObject("androidOutFileConfig").getString("outputFilePath");
            LogUtil.logInfo(TAG, "GetAudioFileInfoHandler filePathList  size = " + inputFiles.size());
        } catch (Exception e) {
            LogUtil.logError(TAG, "GetAudioFileInfoHandler getFilePathList failed, e = " + e.getMessage());
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("extraMsg", "GetAudioFileInfoHandler getFilePathList failed, e = " + e.getMessage());
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, jsonObject1, function);
            return;
        }
        // An empty list or an empty output path is rejected here, so mergeFiles only runs with at
        // least one input and a path.
        if (this.inputFiles.isEmpty() || TextUtils.isEmpty(this.outputPath)) {
            LogUtil.logWarn(TAG, "GetAudioFileInfoHandler filePathList is empty!");
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("extraMsg", "GetAudioFileInfoHandler filePathList is empty!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, jsonObject1, function);
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> mergeFiles(function));
    }

    private void mergeFiles(final CallBackFunction function) {
        try {
            // The reply uses the path returned by mergeM4aFiles, not outputPath. Any exception
            // from the merge is reported as an invalid argument with its message.
            String resultPath = AudioMerger.mergeM4aFiles(this.inputFiles, this.outputPath);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("filePath", resultPath);
            respondWithError(JsErrorCode.SUCCESS, jsonObject, function);
        } catch (Exception e) {
            LogUtil.logError(TAG, "GetAudioFileInfoHandler failed, e = " + e.getMessage());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("extraMsg", e.getMessage());
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, jsonObject, function);
        }
    }
}
