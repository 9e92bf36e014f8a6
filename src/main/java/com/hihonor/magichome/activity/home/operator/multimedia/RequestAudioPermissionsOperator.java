/*
 * Checks for recording permission and reports it as an int code: 0 when granted, 1 when refused.
 * No thread pool is used. When permission is already held, the callback fires synchronously before
 * requestAudioPermissions returns. Otherwise it fires later from the manager's request callback
 * through onPermissionResult. Both paths end in deliverResult, which ignores a null callback.
 */
package com.hihonor.magichome.activity.home.operator.multimedia;

import com.hihonor.magichome.multimedia.audio.AudioRecordManager;
import com.hihonor.magichome.multimedia.audio.IAudioRecordManager;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.function.Consumer;

/**
 * 申请录音权限实现类
 */
public class RequestAudioPermissionsOperator {

    private static final String TAG = "RequestAudioPermissionsOperator";

    /**
     * 申请录音权限
     *
     * @param callback 回调函数
     */
    public void requestAudioPermissions(Consumer<Integer> callback) {
        IAudioRecordManager audioRecordManager = AudioRecordManager.getInstance();
        // The short-circuit avoids prompting again when recording is already allowed and reports 0
        // at once.
        if (audioRecordManager.checkRecordEnable(HonorApplicationUtil.getContext())) {
            LogUtil.logInfoFormatted(TAG, true, "request, has permission");
            deliverResult(callback, 0);
            return;
        }
        // The lambda defers the result until the permission request answers, so the callback may
        // arrive after this method has returned.
        audioRecordManager.requestRecordPermission(HonorApplicationUtil.getContext(),
            enableRecord -> onPermissionResult(callback, enableRecord));
    }

    public final void onPermissionResult(Consumer callback, Boolean enableRecord) {
        LogUtil.logInfoFormatted(TAG, true, "request, enableRecord is {}", String.valueOf(enableRecord));
        // Maps true to 0 and false to 1; e.g. a refused prompt ends in callback.accept(1).
        deliverResult(callback, enableRecord ? 0 : 1);
    }

    /**
     * 发送结果
     *
     * @param callback 回调函数
     * @param result 结果
     */
    public final void deliverResult(Consumer<Integer> callback, int result) {
        // The int is autoboxed to Integer for the Consumer.
        if (callback != null) {
            callback.accept(result);
        }
    }

}
