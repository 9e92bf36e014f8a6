package com.hihonor.magichome.pluginmanager.listener;

/**
 * 启动插件状态回调
 *
 */
public interface PluginStartStatusCallBack2 extends PluginStartStatusCallBack {

    /**
     * 具体执行结果
     *
     * @param resultCode    具体的错误码
     */
    void onStartCode(int resultCode);
}
