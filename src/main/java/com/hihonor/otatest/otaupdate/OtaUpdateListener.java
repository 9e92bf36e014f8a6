package com.hihonor.otatest.otaupdate;

import com.hihonor.otatest.data.NewVersionInfo;

/**
 * OTA 升级流程各阶段回调接口.
 *
 */
public interface OtaUpdateListener {

    /**
     * 表示检测升级回调成功，包含新升级版本信息.
     *
     * @param info NewVersionInfo 新版本信息
     */
    void onNewVersionFound(NewVersionInfo info);

    /**
     * 表示正在获取升级信息.
     */
    void onChecking();

    /**
     * 表示检测升级回调失败.
     *
     * @param code 错误码
     * @param message 错误原因
     */
    void onCheckFailed(int code, String message);

    /**
     * 表示下载升级包进度回调.
     *
     * @param percent 升级包下载进度百分比
     */
    void onDownloadProgress(int percent);

    /**
     * 表示开始下载升级包.
     */
    void onDownloadStart();

    /**
     * 表示下载升级包失败.
     *
     * @param code 错误码
     * @param message 错误原因
     */
    void onDownloadFailed(int code, String message);

    /**
     * 表示安装升级包失败.
     *
     * @param code 错误码
     * @param message 错误原因
     */
    void onInstallFailed(int code, String message);

    /**
     * 表示升级成功.
     */
    void onUpgradeFinished();

    /**
     * 表示升级失败.
     *
     * @param code 错误码
     * @param message 错误原因
     */
    void onUpgradeFailed(int code, String message);
}
