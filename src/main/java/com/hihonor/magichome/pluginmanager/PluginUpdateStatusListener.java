package com.hihonor.magichome.pluginmanager;

/** 插件下载安装状态监听器 */
public interface PluginUpdateStatusListener {
    /**
     * 状态改变时触发
     *
     * @param status 安装状态
     * @param message 提示信息
     */
    void onStatusChanged(int status, String packageName, String versionName, String message);

    /** 插件进度 */
    void onProgress(String packageName, int progress);

    /** 下载、安装成功 */
    void onSuccess(int status, String packageName, String versionName);
}
