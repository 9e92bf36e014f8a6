/*
 * Reports the duration and byte size of an audio file named by filePath in the request. handle
 * checks the request on the calling thread and answers invalid input at once. The metadata read
 * runs on the shared thread pool, so the reply comes later from extractAudioInfo. Success returns
 * duration in milliseconds and size in bytes.
 */
package com.hihonor.magichome.rn.handlers.audio;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.io.File;

public class GetAudioFileInfoHandler extends BridgeHandler {
    private static final String TAG = GetAudioFileInfoHandler.class.getName();

    @Override
    public void handle(Context mContext, String s, final CallBackFunction function) {
        LogUtil.logInfo(TAG,"GetAudioFileInfoHandler!");
        if (TextUtils.isEmpty(s)) {
            LogUtil.logWarn(TAG, "GetAudioFileInfoHandler data is null!");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("extraMsg","GetAudioFileInfoHandler data is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT,jsonObject,function);
            return;
        }
        // Each rejection sends HONORCONNECT_INVALID_ARGUMENT with an extraMsg naming the check
        // that failed.
        final JSONObject jsonObject = JSON.parseObject(s);
        if (jsonObject == null) {
            LogUtil.logWarn(TAG, "GetAudioFileInfoHandler jsonObject is invalid!");
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("extraMsg","GetAudioFileInfoHandler jsonObject is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT,jsonObject1,function);
            return;
        }
        final String filePath = jsonObject.getString("filePath");
        LogUtil.logDebug(TAG, "GetAudioFileInfoHandler filePath  = " + filePath);
        if (TextUtils.isEmpty(filePath)) {
            LogUtil.logWarn(TAG, "GetAudioFileInfoHandler filePath is invalid!");
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("extraMsg","GetAudioFileInfoHandler filePath is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT,jsonObject1,function);
            return;
        }
        // The file is read on a pool thread, so handle returns before the reply is sent.
        ThreadPoolManager.getInstance()
            .execute(() -> extractAudioInfo(filePath,function));
    }

    public final void extractAudioInfo(String filePath,final CallBackFunction function) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            // extractMetadata returns the duration as a string of milliseconds, so "183000"
            // becomes 183000. A null or non-numeric value makes parseLong throw, and the catch
            // below reports an invalid argument with the exception message.
            long duration = Long.parseLong(retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION));
            LogUtil.logInfo(TAG, "file duration is " + duration + " ms");
            // File.length gives 0 for a file that does not exist rather than throwing.
            long fileLength = new File(filePath).length();
            LogUtil.logInfo(TAG, "file size is " + fileLength + " bytes");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("duration",duration);
            jsonObject.put("size",fileLength);
            respondWithError(JsErrorCode.SUCCESS, jsonObject, function);
        } catch (Exception e) {
            LogUtil.logError(TAG, "GetAudioFileInfoHandler failed, e = " + e.getMessage());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("extraMsg", e.getMessage());
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, jsonObject, function);
        } finally {
            // release runs on both paths and has its own try, so a failure there is only logged
            // and cannot send a second reply.
            try {
                retriever.release();
            } catch (Exception e) {
                LogUtil.logError(TAG, "GetAudioFileInfoHandler release failed, e = " + e.getMessage());
            }
        }
    }
}
