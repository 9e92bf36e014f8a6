/*
 * An interface that adds no members of its own to IPluginManagerBase.
 */
package com.hihonor.magichome.pluginmanager.h5pluginmanager;

import com.hihonor.magichome.pluginmanager.base.IPluginManagerBase;

public interface IH5PluginManager extends IPluginManagerBase {
}
