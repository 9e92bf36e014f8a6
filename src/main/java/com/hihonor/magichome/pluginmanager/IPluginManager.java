/*
 * Combines the native, RN, H5, router and common plugin-manager contracts into a single interface.
 * It adds an education-plugin launch for a family, access to the RN manager and session id, and
 * queries on an installed plugin by package name and plugin type.
 */
package com.hihonor.magichome.pluginmanager;

import com.hihonor.magichome.pluginmanager.arouterpluginmanager.IARouterPluginManager;
import com.hihonor.magichome.pluginmanager.commonpluginfunc.ICommonPluginFunc;
import com.hihonor.magichome.pluginmanager.h5pluginmanager.IH5PluginManager;
import com.hihonor.magichome.pluginmanager.nativepluginmanager.INativePluginManagerBase;
import com.hihonor.magichome.pluginmanager.rnpluginmanager.IRnPluginManager;
import com.hihonor.magichome.pluginmanager.rnpluginmanager.IRnPluginManagerBase;

public interface IPluginManager extends INativePluginManagerBase, IRnPluginManagerBase, IH5PluginManager,
        IARouterPluginManager, ICommonPluginFunc {
    void launchEduPlugin(String familyId);

    IRnPluginManager getRnPluginManager();

    String getSessionId();

    /**
     * 已安装插件的版本号
     *
     * @param packageName 插件包名
     * @param pluginType  "plugin"为原生插件，其它为RN插件
     * @return 版本号，未安装或版本未知时为-1
     */
    long getPluginVersion(String packageName, String pluginType);

    /**
     * Takes the same package-name and plugin-type pair as getPluginVersion.
     */
    boolean isPluginExist(String packageName, String pluginType);

    boolean isPluginUpdatable(String packageName, String pluginType);
}
