/*
 * Holds one flag, read by isVersionSupport() and written by setVersionSupport(); it starts false.
 */
package com.hihonor.magichome.pluginmanager.bean;

import androidx.annotation.Keep;

@Keep
public class ThirdAppPluginVersionBean {
    private boolean isVersionSupport;

    public boolean isVersionSupport() {
        return isVersionSupport;
    }

    public void setVersionSupport(boolean versionSupport) {
        isVersionSupport = versionSupport;
    }
}
