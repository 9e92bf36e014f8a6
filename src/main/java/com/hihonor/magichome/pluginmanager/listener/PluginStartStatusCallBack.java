package com.hihonor.magichome.pluginmanager.listener;

/**
 * 启动插件状态回调
 *
 */
public interface PluginStartStatusCallBack {

    /**
     * 具体执行结果
     *
     * @param isSuccess 是否成功
     * @param info      信息
     */
    void onStartStatus(boolean isSuccess, String info);
}
