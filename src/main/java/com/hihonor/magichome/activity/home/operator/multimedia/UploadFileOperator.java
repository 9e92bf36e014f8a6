/*
 * Uploads a file through ThirdPartFileManager and wraps the caller's UploadListener in an inner
 * listener. The wrapper logs progress events and never forwards them. Success and error are
 * forwarded unless the caller's listener is null, in which case they are logged as errors and
 * dropped. uploadFileAsync submits uploadFile to the thread pool, so the upload call itself starts
 * off the caller's thread.
 */
package com.hihonor.magichome.activity.home.operator.multimedia;

import com.hihonor.magichome.multimedia.thirdpartfilemanager.ThirdPartFileManager;
import com.hihonor.magichome.multimedia.thirdpartfilemanager.core.bean.UploadFileParam;
import com.hihonor.magichome.multimedia.thirdpartfilemanager.core.fileupload.UploadListener;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * 文件上传实现类
 */
public class UploadFileOperator {

    private static final String TAG = "UploadFileOperator";

    /**
     * 文件上传
     *
     * @param param 上传参数
     * @param listener 回调函数
     */
    public final void uploadFile(UploadFileParam param, UploadListener listener) {
        LogUtil.logInfo(TAG, "upload start");
        // The inner listener captures the caller's listener, so the null check runs per event
        // rather than once up front.
        UploadListener uploadListener = new UploadListener() {

            @Override
            public void onProgress(int progress) {
                // Progress is only logged; the caller's listener never sees onProgress.
                LogUtil.logInfoFormatted(TAG, true, "onProgress, progress is {}", String.valueOf(progress));
            }

            @Override
            public void onSuccess(String resultBody) {
                // Checking here keeps a null caller listener from failing inside the upload's
                // success path.
                if (listener == null) {
                    LogUtil.logError(TAG, "onCompleted, uploadListener is null");
                    return;
                }
                // The full resultBody goes to the log before it is forwarded.
                LogUtil.logInfoFormatted(TAG, true, "onCompleted, resultBody is {}", resultBody);
                listener.onSuccess(resultBody);
            }

            @Override
            public void onError() {
                // With a null caller listener an upload error is only logged.
                if (listener == null) {
                    LogUtil.logError(TAG, "onError, uploadListener is null");
                    return;
                }
                LogUtil.logError(TAG, "onError");
                listener.onError();
            }
        };
        // The upload receives the wrapper, never the caller's listener directly.
        ThirdPartFileManager.getInstance().upload(param, uploadListener);
    }

    public void uploadFileAsync(UploadFileParam param, UploadListener listener) {
        // uploadFile runs inside this pooled task; listener events arrive from wherever
        // ThirdPartFileManager fires them.
        ThreadPoolManager.getInstance().execute(() -> {
            uploadFile(param, listener);
        });
    }
}
