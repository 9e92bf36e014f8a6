/*
 * Adds no members of its own to INativePluginManagerBase's contract.
 */
package com.hihonor.magichome.pluginmanager.nativepluginmanager;

public interface INativePluginManager extends INativePluginManagerBase {
}
