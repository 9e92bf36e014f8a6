package com.hihonor.initiativereportlog.config.callback;

/**
 * Receives only a boolean, so a receiver cannot tell why reporting failed.
 */
public interface ReportUploadSuccessCallBack {
    /**
     * 回调接口，用于通知上报上传成功的结果
     * callback interface for notifying the result of reporting a successful upload
     * @param isSuccess 成功或失败 success or failure
     */
    void onResult(boolean isSuccess);
}
