package com.hihonor.magichome.devicemanager.data.pluginnotify;

/**
 * 插件通知的方法名
 *
 */
public class FunctionName {
}
