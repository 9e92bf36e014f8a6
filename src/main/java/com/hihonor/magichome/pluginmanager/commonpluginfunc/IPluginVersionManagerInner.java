package com.hihonor.magichome.pluginmanager.commonpluginfunc;

/**
 *  插件版本数据库操作接口
 *
 */
public interface IPluginVersionManagerInner {
}
