package com.hihonor.initiativereportlog.config.callback;

/**
 * Reports only whether the date condition holds, not which date was checked.
 */
public interface UploadDateCallBack {
    /**
     * 回调接口，用于通知上传日期的判断结果
     * A callback interface for notifying the upload date check result.
     * @param isSuccess 是否满足日期条件
     *                  Whether the date condition is met.
     */
    void onDateResult(boolean isSuccess);
}
