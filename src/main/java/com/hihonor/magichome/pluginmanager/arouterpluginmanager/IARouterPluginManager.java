/*
 * Adds nothing to IPluginManagerBase; ARouterPluginManager implements it.
 */
package com.hihonor.magichome.pluginmanager.arouterpluginmanager;

import com.hihonor.magichome.pluginmanager.base.IPluginManagerBase;

public interface IARouterPluginManager extends IPluginManagerBase {
}
