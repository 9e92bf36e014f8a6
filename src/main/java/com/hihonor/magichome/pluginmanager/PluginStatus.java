package com.hihonor.magichome.pluginmanager;

/**
 * Outcomes of checking whether a plugin can be bound, opened or updated.
 */
public enum PluginStatus {
    PLUGIN_NO_SUPPORT_BIND, // 插件不支持绑定
    PLUGIN_AVAILABLE, // 插件安装可用
    PLUGIN_NO_DOWNLOAD, // 插件未下载
    PLUGIN_NO_FORCE_UPDATE, //插件非强制更新
    PLUGIN_FORCE_UPDATE,  // 插件强制更新
    APP_FORCE_UPDATE, // App强制更新
}
