package com.hihonor.adsdk.base.download;

import android.os.Bundle;

import com.hihonor.dlinstall.DownloadInstallBtnListenerV2;

/**
 * 下载安装按钮监听器v2
 */
public abstract class DownloadInstallBtnAdapter implements DownloadInstallBtnListenerV2 {
    /**
     * 按钮点击回调
     *
     * @param packageName 包名
     * @param status      状态
     * @param switchTo    切换至
     */
    @Override
    public void onClickDownloadInstallBtn(String packageName, int status, int switchTo) {
        // Implementation optional
    }

    /**
     * 按钮回调
     *
     * @param resultCode 结果码
     * @param args       参数
     */
    @Override
    public void onBtnCallback(int resultCode, Bundle args) {
        // Implementation optional
    }

    /**
     * 打开某个App回调
     *
     * @param packageName packageName
     * @param versionCode versionCode
     * @param channelId   channelId
     */
    @Override
    public void onOpenApp(String packageName, int versionCode, boolean channelId) {
        // Implementation optional
    }

    /**
     * 某个App预约状态回调
     *
     * @param packageName 包名
     * @param resultCode  结果码
     */
    @Override
    public void onBookStatusChanged(String packageName, int resultCode) {
        // Implementation optional
    }
}
