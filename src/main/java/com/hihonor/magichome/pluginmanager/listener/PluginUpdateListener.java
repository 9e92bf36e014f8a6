package com.hihonor.magichome.pluginmanager.listener;

/**
 * 插件更新监听
 *
 */
public interface PluginUpdateListener {
}
