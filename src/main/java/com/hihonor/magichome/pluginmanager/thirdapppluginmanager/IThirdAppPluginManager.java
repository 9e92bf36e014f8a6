package com.hihonor.magichome.pluginmanager.thirdapppluginmanager;

import com.hihonor.magichome.pluginmanager.base.IPluginManagerBase;

/**
 * 第三方APP插件管理类
 *
 */
public interface IThirdAppPluginManager extends IPluginManagerBase {

}
