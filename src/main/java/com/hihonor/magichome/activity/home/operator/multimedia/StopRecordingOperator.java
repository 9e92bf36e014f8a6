/*
 * Stops the shared AudioRecordManager recording and reports the recorded file's path wrapped in an
 * AudioRecordingFileInfo. stopRecordingAsync submits stopRecording to the thread pool. On a failed
 * stop the callback receives null instead of an info object, so consumers must null-check. After a
 * successful stop, the path is read from the manager and wrapped. deliverResult skips a null
 * callback.
 */
package com.hihonor.magichome.activity.home.operator.multimedia;

import android.text.TextUtils;

import com.hihonor.magichome.multimedia.audio.AudioRecordManager;
import com.hihonor.magichome.multimedia.audio.IAudioRecordManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.function.Consumer;

/**
 * 结束录音实现类
 */
public class StopRecordingOperator {

    private static final String TAG = "StopRecordingOperator";

    /**
     * 结束录音
     *
     * @param callback 回调函数
     */
    public final void stopRecording(Consumer callback) {
        IAudioRecordManager audioRecordManager = AudioRecordManager.getInstance();
        boolean stopRecordResult = audioRecordManager.stopRecord();
        LogUtil.logInfoFormatted(TAG, true, "stopRecording, stopRecordResult is {}", String.valueOf(stopRecordResult));

        // A failed stop is reported as null rather than as an info object with an empty path.
        if (!stopRecordResult) {
            deliverResult(callback, null);
            return;
        }
        // The path is read only after a successful stop, and from the same manager instance that
        // stopped.
        String filePath = audioRecordManager.getFilePath();
        AudioRecordingFileInfo audioRecordingFileInfo = new AudioRecordingFileInfo();
        audioRecordingFileInfo.setFilePath(filePath);
        // Only whether the path is empty is logged, not the path itself; TextUtils.isEmpty treats
        // null and "" alike, so both log true.
        LogUtil.logInfoFormatted(TAG, true, "stopRecording, filePath is empty : {}",
            String.valueOf(TextUtils.isEmpty(filePath)));
        deliverResult(callback, audioRecordingFileInfo);
    }

    /**
     * 发送结果
     *
     * @param callback 回调函数
     */
    public final void deliverResult(Consumer<AudioRecordingFileInfo> callback, AudioRecordingFileInfo Boolean) {
        // The parameter named Boolean holds an AudioRecordingFileInfo, possibly null, and is
        // passed on as is.
        if (callback != null) {
            callback.accept(Boolean);
        }
    }

    public void stopRecordingAsync(Consumer<AudioRecordingFileInfo> callback) {
        // The callback runs from this pooled task.
        ThreadPoolManager.getInstance().execute(() -> {
            stopRecording(callback);
        });
    }
}
