/*
 * Supplies empty default bodies for the download and install listener callbacks, so a subclass
 * overrides only the events it cares about. onDownloadInstallCallback and onServiceShutdown are
 * declared abstract again, so any concrete subclass must implement them. Each download event comes
 * in a short form and in a longer form that carries sizes and an extra int. These forms are
 * separate overloads, and none of the empty bodies passes a call on to another.
 */
package com.hihonor.adsdk.base.download;

import android.os.Bundle;

import com.hihonor.dlinstall.DownloadInstallV4Listener;

/**
 * 下载安装监听器v4
 */
public abstract class DownloadInstallV4Adapter implements DownloadInstallV4Listener {
    @Override
    public void onDownloadFail(int type, String packageName, int errorCode, String errorMsg) {
        // Implementation optional
    }

    @Override
    public void onDownloadPause(int type, String packageName) {
        // Implementation optional
    }

    @Override
    public void onDownloadProgress(int type, String packageName, long currentSize, long totalSize, float progress) {
        // Implementation optional
    }

    @Override
    public void onDownloadStart(int type, String packageName) {
        // Implementation optional
    }

    @Override
    public void onDownloadSuccess(int type, String packageName) {
        // Implementation optional
    }

    @Override
    public void onDownloadWaiting(int type, String packageName) {
        // Implementation optional
    }

    /**
     * Overriding only the shorter failure overload does not catch calls made with this extra-int
     * form, so each form needs its own override.
     */
    @Override
    public void onDownloadFail(int type, String packageName, int errorCode, String errorMsg, int extra) {
        // Implementation optional
    }

    @Override
    public void onDownloadPause(int type, String packageName, long currentSize, long totalSize, int extra) {
        // Implementation optional
    }

    @Override
    public void onDownloadProgress(int type, String packageName, long currentSize, long totalSize, float progress, int extra) {
        // Implementation optional
    }

    @Override
    public void onDownloadStart(int type, String packageName, long currentSize, long totalSize, int extra) {
        // Implementation optional
    }

    @Override
    public void onDownloadSuccess(int type, String packageName, int extra) {
        // Implementation optional
    }

    /**
     * Unlike the short waiting form, this one also carries byte sizes and a reason code, and this
     * default body ignores them.
     */
    @Override
    public void onDownloadWaiting(int type, String packageName, long currentSize, long totalSize, int reason, int extra) {
        // Implementation optional
    }

    /**
     * 下载安装回调
     *
     * @param code         状态码
     * @param downloadBean downloadBean
     */
    @Override
    public abstract void onDownloadInstallCallback(int code, Bundle downloadBean);

    /**
     * This hook is separate from both the download and the install failure callbacks, so calls
     * that arrive here are dropped unless a subclass overrides it.
     */
    @Override
    public void onFailResult(int type, String packageName, int errorCode, String errorMsg) {
        // Implementation optional
    }

    @Override
    public void onInstallFail(int type, String packageName, int errorCode, String errorMsg) {
        // Implementation optional
    }

    @Override
    public void onInstallStart(int type, String packageName) {
        // Implementation optional
    }

    @Override
    public void onInstallSuccess(int type, String packageName) {
        // Implementation optional
    }

    /**
     * 服务关闭回调
     */
    @Override
    public abstract void onServiceShutdown();

    /**
     * This body is also empty, so traffic-download notices are ignored by default.
     */
    @Override
    public void onTrafficDownload(int type, String packageName) {
        // Implementation optional
    }
}
