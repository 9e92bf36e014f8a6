package com.hihonor.magichome.pluginmanager;

/**
 * 插件API
 */
public interface DynamicPluginAPIService {
}
