package com.hihonor.magichome.pluginmanager;

import com.hihonor.magichome.pluginmanager.arouterpluginmanager.IARouterPluginManager;
import com.hihonor.magichome.pluginmanager.commonpluginfunc.ICommonPluginFunc;
import com.hihonor.magichome.pluginmanager.h5pluginmanager.IH5PluginManager;
import com.hihonor.magichome.pluginmanager.nativepluginmanager.INativePluginManagerBase;
import com.hihonor.magichome.pluginmanager.rnpluginmanager.IRnPluginManager;
import com.hihonor.magichome.pluginmanager.rnpluginmanager.IRnPluginManagerBase;

/**
 * Combines the native, RN, H5, ARouter and common plugin interfaces into one type, adding edu
 * launch, RN manager access and session id.
 */
public interface IPluginManager extends INativePluginManagerBase, IRnPluginManagerBase, IH5PluginManager,
        IARouterPluginManager, ICommonPluginFunc {
    void launchEduPlugin(String familyId);

    IRnPluginManager getRnPluginManager();

    String getSessionId();
}
