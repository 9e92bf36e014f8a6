/*
 * Listener for device log uploads: overall failure or success codes, per-device upload errors, and
 * integer progress updates.
 */
package com.hihonor.magichome.help_feedback_api.callback;

public interface InnerDeviceUploadCallback {

    void onFail(int code, String msg);

    void onSuccess(int code);

    void onUploadError(int deviceCode, String deviceName);

    void onUploadProgress(int progress);
}
