package com.hihonor.hm.plugin.service;

/**
 * Stand-in for the H5 plug-in service SDK (com.hihonor.hm.plugin.service, no registry serves it),
 * with only the member the h5 container calls. The plug-in service keeps downloaded H5 plug-ins under
 * a root folder once it is set up; nothing in this build sets it up or installs a plug-in, so there
 * is no root and the call fails, as the service does before its set-up. The container then counts
 * every url as an ordinary page.
 */
public final class PluginService {
    private PluginService() {
    }

    public static String getPluginRootPath() {
        throw new IllegalStateException("plug-in service is not set up");
    }
}
