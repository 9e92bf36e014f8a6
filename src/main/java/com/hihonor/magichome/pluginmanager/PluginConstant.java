package com.hihonor.magichome.pluginmanager;

/** 插件常量类 */
public class PluginConstant {}
